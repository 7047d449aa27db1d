/*
 * Reports a native ad load result to the loader's callback. SDK errors and a null or empty list
 * become failures. Otherwise the first non-null KsNativeAd is wrapped in a NativeAdBridge and
 * reported as success at once, with the loader's slotValues.
 */
package app.task;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public final class NativeLoadListener implements KsLoadManager.NativeAdListener {

    public final AdLoader loader;

    public NativeLoadListener(AdLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError(int code, String message) {
        this.loader.callback.notifyAdFailed(code, message);
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> nativeAdList) {
        AdLoader loader = this.loader;
        // A null list and an empty list both give failure code 80001.
        if (nativeAdList == null || nativeAdList.isEmpty()) {
            loader.callback.notifyAdFailed(80001, "load成功，list为空");
            return;
        }
        // The return after the first non-null ad means only one bridge is reported per load.
        for (KsNativeAd nativeAd : nativeAdList) {
            if (nativeAd != null) {
                NativeAdBridge adapter = new NativeAdBridge(loader, nativeAd, loader.slot, loader.slotValues);
                loader.callback.notifyAdSuccess(adapter, loader.slotValues);
                return;
            }
        }
    }
}
