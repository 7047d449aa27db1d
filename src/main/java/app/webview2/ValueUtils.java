package app.webview2;

import com.normelix.mk.business.base.ui.MKWebView;

/** An MK page as the close-page broadcasts see it: its web view, its container and its page id. */
public final class ValueUtils {
    public interface Container {
        void close();
    }

    public final MKWebView webView;
    public final Container container;
    public final String pageId;

    public ValueUtils(MKWebView webView, Container container, String pageId) {
        this.webView = webView;
        this.container = container;
        this.pageId = pageId;
    }
}
