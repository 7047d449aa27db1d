package app.webview2;

import android.app.Activity;

import com.normelix.mk.business.base.ui.MKWebView;

import java.lang.ref.WeakReference;

/** A hosted page's state: the activity that hosts it, its web view, and a pause still to pass on when it is hidden. */
public final class WebViewState {
    public final HostHolder hostHolder = new HostHolder();
    public MKWebView webView;
    public boolean pendingPause;

    /** Holds the host activity weakly, so a finished activity is not kept. */
    public static final class HostHolder {
        private WeakReference<Activity> host;

        public Activity getHost() {
            return host != null ? host.get() : null;
        }

        public void setHost(Activity activity) {
            host = new WeakReference<>(activity);
        }
    }
}
