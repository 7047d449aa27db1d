package app.task;

import com.kwad.sdk.api.KsRewardVideoAd;

// Holds the Kuaishou reward video ad it loaded until it is destroyed
public final class KsRewardVideoLoader {
    public KsRewardVideoAd rewardAd;

    public KsRewardVideoLoader(KsRewardVideoAd rewardAd) {
        this.rewardAd = rewardAd;
    }
}
