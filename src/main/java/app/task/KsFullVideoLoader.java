package app.task;

import com.kwad.sdk.api.KsFullScreenVideoAd;

// Holds the Kuaishou full-screen video ad it loaded until it is destroyed
public final class KsFullVideoLoader {
    public KsFullScreenVideoAd fullVideoAd;

    public KsFullVideoLoader(KsFullScreenVideoAd fullVideoAd) {
        this.fullVideoAd = fullVideoAd;
    }
}
