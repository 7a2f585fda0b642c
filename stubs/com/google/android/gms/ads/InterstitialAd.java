// Stand-in for the ad SDK's interstitial (ads are a service that is not rebuilt here): there is no ad
// network, so no ad ever loads, isLoaded() stays false and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped, and loadAd then accepts a request without one, whereas the SDK's loadAd
     * throws IllegalStateException when no ad unit id is set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
