package app.task;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsNativeAd;

// A loaded Kuaishou native ad as the mediation SDK sees it
public final class NativeAdBridge extends MediationBaseAdBridge {
    public final AdLoader loader;
    public KsNativeAd nativeAd;
    public final Object slot;
    public final Object slotValues;

    public NativeAdBridge(AdLoader loader, KsNativeAd nativeAd, Object slot, Object slotValues) {
        this.loader = loader;
        this.nativeAd = nativeAd;
        this.slot = slot;
        this.slotValues = slotValues;
    }
}
