package app.webview2;

import android.app.Activity;

import com.normelix.mk.business.base.ui.MKWebView;

/** An MK page as the close-page broadcasts see it: its web view, its container and its page id. */
public final class ValueUtils {
    /** The page's host: its title bar (the Activity's title) and how it closes. */
    public static class Container {
        public final Activity titleBar;

        public Container(Activity titleBar) {
            this.titleBar = titleBar;
        }

        public void close() {
            titleBar.finish();
        }
    }

    public final MKWebView webView;
    public final Container container;
    public final String pageId;
    /** The address of the page that last finished loading. */
    public String currentUrl;

    public ValueUtils(MKWebView webView, Container container, String pageId) {
        this.webView = webView;
        this.container = container;
        this.pageId = pageId;
    }

    public void handleUrl(String url) {
        currentUrl = url;
    }
}
