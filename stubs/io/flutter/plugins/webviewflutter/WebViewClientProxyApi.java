// Stand-in for the Flutter webview plugin's web view client. j() carries the short name that the app calls:
// it records the visited URL of the web view.
package io.flutter.plugins.webviewflutter;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientProxyApi {
    public static class WebViewClientImpl extends WebViewClient {
        public String lastUrl;
        public boolean lastIsReload;

        /** Short name the app calls: a login request of the page, handed to the client. */
        public static void v(WebViewClientImpl client, WebView webView, String realm, String account, String args) {
            client.onReceivedLoginRequest(webView, realm, account, args);
        }

        /** Short name the app calls: an HTTP auth request of the page, handed to the client. */
        public static void l(WebViewClientImpl client, WebView webView, HttpAuthHandler handler, String host, String realm) {
            client.onReceivedHttpAuthRequest(webView, handler, host, realm);
        }

        public static void j(WebViewClientImpl client, WebView webView, String url, boolean isReload) {
            client.lastUrl = url;
            client.lastIsReload = isReload;
        }
    }
}
