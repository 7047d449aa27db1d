package app.task;

import com.kwad.sdk.api.KsInterstitialAd;

// A loaded Kuaishou interstitial ad and whether it plays without sound
public final class InterstitialHolder {
    public KsInterstitialAd ad;
    public boolean muted;

    public InterstitialHolder(KsInterstitialAd ad, boolean muted) {
        this.ad = ad;
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
