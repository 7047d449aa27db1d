// Stand-in for the Kuaishou ad SDK's KsBannerAd: the interaction listener type.
package com.kwad.sdk.api;

public interface KsBannerAd {
    interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdShowError(int code, String message);

        void onAdClose();
    }
}
