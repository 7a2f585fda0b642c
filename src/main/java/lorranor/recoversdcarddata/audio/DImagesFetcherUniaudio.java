package lorranor.recoversdcarddata.audio;

import lorranor.recoversdcarddata.images.DImagesFetcherUni;

/**
 * The storage volume lookup of the photo scan, under the name the audio scan is started with.
 */
public class DImagesFetcherUniaudio extends DImagesFetcherUni {
}
