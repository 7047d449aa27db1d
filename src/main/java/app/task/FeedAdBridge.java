package app.task;

import com.bytedance.msdk.adapter.ks.base.proto.MediationBaseAdBridge;
import com.kwad.sdk.api.KsFeedAd;

// A loaded Kuaishou feed ad as the mediation SDK sees it
public final class FeedAdBridge extends MediationBaseAdBridge {
    public final AdLoader loader;
    public final KsFeedAd feedAd;
    public final Object slot;
    public final Object slotValues;

    public FeedAdBridge(AdLoader loader, KsFeedAd feedAd, Object slot, Object slotValues) {
        this.loader = loader;
        this.feedAd = feedAd;
        this.slot = slot;
        this.slotValues = slotValues;
    }

    // Hands the ad to the loader's callback; its view is made when the host asks for it
    public void render() {
        loader.callback.notifyAdSuccess(this, slotValues);
    }
}
