package webview;

import android.content.Context;

/** What a JS bridge needs of the web view it serves. */
public interface WebViewWrapper {
    Context getContext();

    String getUrl();

    /** Runs the page's JS callback with the given data. */
    void invokeCallback(String callback, String data);
}
