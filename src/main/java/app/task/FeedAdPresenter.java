package app.task;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;

import java.lang.ref.WeakReference;

// Renders a Kuaishou feed ad and keeps the outcome: the view and size, or the error
public class FeedAdPresenter {
    public final WeakReference<Object> contextRef;
    public final KsFeedAd feedAd;
    public View feedView;
    public boolean rendered;
    public float width;
    public float height;
    public int errorCode;
    public String errorMessage;

    public FeedAdPresenter(Object context, KsFeedAd feedAd) {
        this.contextRef = new WeakReference<>(context);
        this.feedAd = feedAd;
    }

    public void notifyRenderSuccess(float width, float height) {
        rendered = true;
        this.width = width;
        this.height = height;
    }

    // Drops the rendered view once the ad is done with
    public void release() {
        feedView = null;
        rendered = false;
    }

    public void notifyRenderFail(View view, int code, String message) {
        rendered = false;
        errorCode = code;
        errorMessage = message;
    }
}
