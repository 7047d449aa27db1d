// Stand-in for the Kuaishou ad SDK's KsInterstitialAd: a loaded interstitial that keeps its listener; shows nothing.
package com.kwad.sdk.api;

public interface KsInterstitialAd {
    void setAdInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
    }
}
