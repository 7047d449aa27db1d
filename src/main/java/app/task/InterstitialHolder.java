package app.task;

import com.kwad.sdk.api.KsInterstitialAd;

// A loaded Kuaishou interstitial and whether it plays muted
public final class InterstitialHolder {
    public KsInterstitialAd interstitialAd;
    public boolean muted;

    public KsInterstitialAd getAd() {
        return interstitialAd;
    }

    public boolean isMuted() {
        return muted;
    }
}
