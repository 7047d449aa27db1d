package com.normelix.mk.business.base.ui;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// The MK web container's WebView
public class MKWebView extends WebView {
    /** The page's back-press handler: when set, a back request calls it instead of going back in history. */
    public String backInterceptCallback;
    /** The jalvalor.WebViewListener instances told of this view's page and chrome events. */
    public final List<Object> webViewListeners = new ArrayList<>();

    public MKWebView(Context context) {
        super(context);
    }

    /** The JS bridges registered on this view; the page's bridge calls go to them. */
    public final List<com.normelix.mk.core.jsbridge.BridgeBase> bridges = new ArrayList<>();

    public void register(com.normelix.mk.core.jsbridge.BridgeBase bridge) {
        if (!bridges.contains(bridge)) {
            bridges.add(bridge);
        }
    }

    /** Runs the task on the web view's thread. */
    public void setWebViewPost(Runnable task) {
        post(task);
    }

    public void setWebUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    /** The page was hidden; pause also pauses the web view's timers and media. */
    public void onHidden(boolean pause) {
        if (pause) {
            onPause();
        }
    }

    // Calls the page's JS callback with data as its JSON argument
    public void invokeCallback(String callback, Object data) {
        evaluateJavascript(callback + "(" + (data == null ? "" : JSONObject.wrap(data)) + ")", null);
    }
}
