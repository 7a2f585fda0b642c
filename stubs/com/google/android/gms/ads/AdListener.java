// Stand-in for the ad SDK's listener (ads are a service that is not rebuilt here): the stand-in
// InterstitialAd never loads an ad, so none of these is called.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
