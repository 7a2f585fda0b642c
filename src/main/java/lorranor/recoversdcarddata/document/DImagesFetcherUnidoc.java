package lorranor.recoversdcarddata.document;

import lorranor.recoversdcarddata.images.DImagesFetcherUni;

/**
 * The storage volume lookup of the photo scan, under the name the document scan is started with.
 */
public class DImagesFetcherUnidoc extends DImagesFetcherUni {
}
