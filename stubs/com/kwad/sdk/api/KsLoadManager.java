// Stand-in for the Kuaishou ad SDK's KsLoadManager: only the load listener types the app implements.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(KsBannerAd ad);
    }

    interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }
}
