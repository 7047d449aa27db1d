/*
 * Handles a feed ad load result: SDK errors and a null or empty list become failures. Otherwise
 * the first non-null ad is wrapped in a FeedAdBridge and rendered. When loader.async is set,
 * rendering runs as a type-23 BackgroundTask posted to AdTaskDispatcher; otherwise render() is
 * called right away.
 */
package app.task;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import app.task3.BackgroundTask;

import java.util.List;

public final class FeedLoadListener implements KsLoadManager.FeedAdListener {

    public final AdLoader loader;

    public FeedLoadListener(AdLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError(int code, String message) {
        this.loader.callback.notifyAdFailed(code, message);
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> feedAdList) {
        AdLoader loader = this.loader;
        if (feedAdList == null || feedAdList.isEmpty()) {
            loader.callback.notifyAdFailed(80001, "load成功，list为空");
            return;
        }
        // Both branches return, so at most one bridge is created per load and later ads in the
        // list are ignored.
        for (KsFeedAd feedAd : feedAdList) {
            if (feedAd != null) {
                FeedAdBridge adapter = new FeedAdBridge(loader, feedAd, loader.slot, loader.slotValues);
                if (loader.async) {
                    AdTaskDispatcher.post(new BackgroundTask(adapter, 23));
                    return;
                } else {
                    adapter.render();
                    return;
                }
            }
        }
    }
}
