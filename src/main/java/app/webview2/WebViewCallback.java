/*
 * Receives page events from a web view: errors, finished loads, script results and titles.
 */
package app.webview2;

public interface WebViewCallback {
    void onError(int code, String str, String str2);

    void onPageFinished(String str);

    void onScriptResult(String str, boolean result);

    void onTitleReceived(String str);
}
