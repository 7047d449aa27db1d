// Stand-in for the Flutter webview plugin's chrome client. j() carries the short name that the app calls:
// it answers a JavaScript prompt with the text that Dart returned, or cancels it on failure.
package io.flutter.plugins.webviewflutter;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;

public class WebChromeClientProxyApi {
    public static class WebChromeClientImpl extends WebChromeClient {
        public static Object j(WebChromeClientImpl client, JsPromptResult promptResult, ResultCompat result) {
            Object text = result.getOrNull();
            if (result.isFailure() || text == null) {
                promptResult.cancel();
            } else {
                promptResult.confirm(text.toString());
            }
            return null;
        }
    }
}
