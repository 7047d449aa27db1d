package h5pay;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import stat.StatContext;

/**
 * State of one H5 cashier page: the activity that shows it, its statistics, whether it loaded or
 * failed, its title bar and the loader its web links go through.
 */
public class ActivityHolder {
    public Activity activity;
    public StatContext statContext = new StatContext();
    public boolean loaded;
    public boolean hasError;
    public final TitleBar titleBar = new TitleBar();
    public final PageLoader pageLoader = new PageLoader();
    /** Receives "alipayjsbridge://" payloads; none until the page's bridge is set. */
    public BridgeReceiver bridge;

    public void markLoaded() {
        loaded = true;
    }

    public void dispatchBridgeUrl(String payload) {
        if (bridge != null) {
            bridge.onBridgeUrl(payload);
        }
    }

    /** Closes the page; success tells whether a pay result was delivered. */
    public void closeH5(boolean success) {
        statContext.recorder.put("biz", "h5quit|" + success);
        if (activity != null) {
            activity.finish();
        }
    }

    public interface BridgeReceiver {
        void onBridgeUrl(String payload);
    }

    public static final class TitleBar {
        public TextView title;
    }

    /** Loads web links into the cashier's web view. */
    public static final class PageLoader {
        public WebView webView;

        public void load(String url) {
            if (webView != null) {
                webView.loadUrl(url);
            }
        }
    }
}
