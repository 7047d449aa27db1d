package com.normelix.mk.business.base.ui;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

// The MK web container's WebView
public class MKWebView extends WebView implements webview.WebViewWrapper {
    public MKWebView(Context context) {
        super(context);
    }

    // Calls the page's JS callback with data as its JSON argument
    public void invokeCallback(String callback, Object data) {
        evaluateJavascript(callback + "(" + (data == null ? "" : JSONObject.wrap(data)) + ")", null);
    }
}
