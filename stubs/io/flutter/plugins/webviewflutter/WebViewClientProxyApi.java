// Stand-in for the Flutter webview plugin's web view client. The short names that the app calls (v, l, e, s, j) hand a
// page event to the client; j records the visited URL of the web view.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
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

        /** Short name the app calls: a page's request to load a URL, handed to the client. */
        public static void e(WebViewClientImpl client, WebView webView, WebResourceRequest request) {
            client.shouldOverrideUrlLoading(webView, request);
        }

        /** Short name the app calls: a client certificate request of the page, handed to the client. */
        public static void s(WebViewClientImpl client, WebView webView, ClientCertRequest request) {
            client.onReceivedClientCertRequest(webView, request);
        }

        public static void j(WebViewClientImpl client, WebView webView, String url, boolean isReload) {
            client.lastUrl = url;
            client.lastIsReload = isReload;
        }
    }
}
