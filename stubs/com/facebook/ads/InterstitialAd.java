// Stand-in for the ad SDK's interstitial (ads are a service that is not rebuilt here): there is no ad
// network, so no ad ever loads, isAdLoaded() stays false and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    /**
     * Both arguments are dropped, while the SDK keeps the placement id to request ads with.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
