package app.task;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsBannerAd;

// A loaded Kuaishou banner as the mediation SDK sees it
public final class BannerAdBridge extends MediationBaseAdBridge {
    public final AdLoader loader;
    public final KsBannerAd bannerAd;
    public final Object slot;
    public final Object slotValues;

    public BannerAdBridge(AdLoader loader, KsBannerAd bannerAd, Object slot, Object slotValues) {
        this.loader = loader;
        this.bannerAd = bannerAd;
        this.slot = slot;
        this.slotValues = slotValues;
    }
}
