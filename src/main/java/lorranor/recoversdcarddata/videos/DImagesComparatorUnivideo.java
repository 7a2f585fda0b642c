package lorranor.recoversdcarddata.videos;

import lorranor.recoversdcarddata.images.DImagesComparatorUni;

/**
 * The newest-first order of the photo scan, under the name the video scan sorts with.
 */
public class DImagesComparatorUnivideo extends DImagesComparatorUni {
}
