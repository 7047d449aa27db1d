package preload;

import android.os.MessageQueue;
import android.webkit.WebView;

import app.context.AppContextHolder;

/** Creates the preloaded WebView when the main thread first idles; runs once. */
public final class PreloadIdleHandler implements MessageQueue.IdleHandler {
    public static final PreloadIdleHandler INSTANCE = new PreloadIdleHandler();

    @Override
    public boolean queueIdle() {
        if (WebViewPreloader.started.compareAndSet(false, true)) {
            WebViewPreloader.INSTANCE.setWebView(new WebView(AppContextHolder.INSTANCE.getContext()));
        }
        return false;
    }
}
