package lorranor.recoversdcarddata.audio;

import lorranor.recoversdcarddata.images.DImagesComparatorUni;

/**
 * The newest-first order of the photo scan, under the name the audio scan sorts with.
 */
public class DImagesComparatorUniaudio extends DImagesComparatorUni {
}
