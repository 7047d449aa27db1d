// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: a loaded full-screen video that keeps its listener.
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
    }
}
