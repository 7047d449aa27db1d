// Stand-in for the Kuaishou ad SDK's KsNativeAd: a loaded native ad; it plays no video, so it keeps no video listener.
package com.kwad.sdk.api;

public interface KsNativeAd {
    default void setVideoPlayListener(VideoPlayListener listener) {
    }

    interface VideoPlayListener {
    }
}
