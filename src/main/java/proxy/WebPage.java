package proxy;

import android.webkit.WebView;

/** A page of the pay container: the JS callback it answers to, and the host that shows its web view. */
public class WebPage {
    public String bridgeContext;
    public final Host host = new Host();

    public static class Host {
        public WebView webView;
    }
}
