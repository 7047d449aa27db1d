// Stand-in for the Flutter webview plugin's web view client. j() carries the short name that the app calls:
// it records the visited URL of the web view.
package io.flutter.plugins.webviewflutter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {
    public static class WebViewClientImpl extends WebViewClient {
        public String lastUrl;
        public boolean lastIsReload;

        public static void j(WebViewClientImpl client, WebView webView, String url, boolean isReload) {
            client.lastUrl = url;
            client.lastIsReload = isReload;
        }
    }
}
