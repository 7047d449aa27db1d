/*
 * Passes a feed ad's render result to its FeedAdPresenter. A failure forwards code and message
 * with no view. A success first fetches the feed view from the presenter's KsFeedAd, then reports
 * success with the fixed values -1.0f and -2.0f.
 */
package app.task;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

public final class FeedRenderCallback implements KsFeedAd.AdRenderListener {

    public final FeedAdPresenter adHost;

    public FeedRenderCallback(FeedAdPresenter adHost) {
        this.adHost = adHost;
    }

    @Override
    public final void onAdRenderFailed(int code, String message) {
        adHost.notifyRenderFail(null, code, message);
    }

    @Override
    public final void onAdRenderSuccess(View view) {
        FeedAdPresenter adHost = this.adHost;
        Context context = (Context) adHost.contextRef.get();
        // The presenter's stored context may be gone, so the rendered view's own context is used
        // instead.
        if (context == null && view != null) {
            context = view.getContext();
        }

        KsFeedAd ad = adHost.feedAd;
        if (ad != null && context != null) {
            adHost.feedView = ad.getFeedView(context);
        }

        // Success is reported even when no feedView could be fetched because the ad or both
        // contexts were null.
        adHost.notifyRenderSuccess(-1.0f, -2.0f);
    }
}
