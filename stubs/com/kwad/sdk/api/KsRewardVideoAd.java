// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: a loaded reward video that keeps its listener.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
    }
}
