// Stand-in for the ad SDK's listener (ads are a service that is not rebuilt here): the stand-in
// InterstitialAd never loads an ad, so none of these is called.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
