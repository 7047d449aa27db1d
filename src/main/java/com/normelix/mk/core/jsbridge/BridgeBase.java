package com.normelix.mk.core.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.normelix.mk.business.base.ui.MKWebView;

import org.json.JSONException;
import org.json.JSONObject;

import webview.WebViewWrapper;

/**
 * A JS bridge of an MK page: runs the page's commands of its modules and answers through the
 * page's callbacks.
 */
public abstract class BridgeBase implements JsBridge {
    public static final String TAG = "MKJsBridge";

    public final WebViewWrapper webViewWrapper;
    public final MKWebView mkWebview;
    public final java.util.Map<String, AsyncCallback> callbacks = new java.util.concurrent.ConcurrentHashMap<>();

    public BridgeBase(WebViewWrapper webView) {
        this.webViewWrapper = webView;
        this.mkWebview = (MKWebView) webView;
    }

    /** Runs one command; false when this bridge does not handle it. */
    public abstract boolean runCommand(String module, String action, JSONObject params) throws JSONException;

    public Context getContext() {
        return mkWebview == null ? null : mkWebview.getWebContext();
    }

    public String getCurrentUrl() {
        return mkWebview == null ? null : mkWebview.getUrl();
    }

    public void insertCallback(String callbackId, String data) {
        if (mkWebview != null) mkWebview.invokeCallback(callbackId, data);
    }

    /** Answers with the page's result shape: {"data", "em" (message), "ec" (code)}. */
    public void insertCallback(String callbackId, String data, String message, String code) {
        insertCallback(callbackId, assembleJsonObject(new String[] {"data", "em", "ec"},
                new Object[] {data, message, code}).toString());
    }

    public JSONObject assembleJsonObject(String[] keys, Object[] values) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            try {
                json.put(keys[i], values[i]);
            } catch (Exception ignored) {
            }
        }
        return json;
    }

    /** A page result in this bridge's shape: {"data", "em" (message), "ec" (code)}. */
    public static String buildResult(BridgeBase bridge, int code, String message, Object data) {
        return bridge.assembleJsonObject(new String[] {"data", "em", "ec"}, new Object[] {data, message, code}).toString();
    }

    @Override
    public java.util.Map<String, AsyncCallback> getCallbacks() {
        return callbacks;
    }

    public static MKWebView getWebView(BridgeBase bridge) {
        return bridge.mkWebview;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onPagePause() {
    }

    public void onPageResume() {
    }

    public void onDestroy() {
    }
}
