package lorranor.recoversdcarddata.document;

import lorranor.recoversdcarddata.images.DImagesComparatorUni;

/**
 * The newest-first order of the photo scan, under the name the document scan sorts with.
 */
public class DImagesComparatorUnidoc extends DImagesComparatorUni {
}
