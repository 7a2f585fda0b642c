package lorranor.recoversdcarddata.videos;

import lorranor.recoversdcarddata.images.DImagesFetcherUni;

/**
 * The storage volume lookup of the photo scan, under the name the video scan is started with.
 */
public class DImagesFetcherUnivideo extends DImagesFetcherUni {
}
