/*
 * Turns a banner load result into a mediation callback. A non-null ad is wrapped in a
 * BannerAdBridge built from the loader's slot and slotValues and reported as success. A null ad or
 * an SDK error is reported as failure.
 */
package app.task;

import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;

public final class BannerLoadListener implements KsLoadManager.BannerAdListener {

    public final AdLoader loader;

    public BannerLoadListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onBannerAdLoad(KsBannerAd bannerAd) {
        AdLoader loader = this.loader;
        // A load that succeeds but hands back no ad is reported as failure code 80001, through the
        // same callback as SDK errors.
        if (bannerAd == null) {
            loader.callback.notifyAdFailed(80001, "load成功，返回为空");
            return;
        }
        BannerAdBridge adapter = new BannerAdBridge(loader, bannerAd, loader.slot, loader.slotValues);
        loader.callback.notifyAdSuccess(adapter, loader.slotValues);
    }


    @Override
    public void onError(int code, String message) {
        this.loader.callback.notifyAdFailed(code, message);
    }
}
