package com.normelix.mk.core.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.normelix.mk.business.base.ui.MKWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JS bridge on one MK web view. The page calls runCommand(module, action, params); an answer goes
 * back to the page by calling its callback function with the result (on the view's thread).
 */
public abstract class BridgeBase {
    public static final String TAG = "MKJsBridge";
    public final MKWebView mkWebview;
    private final Context context;

    public BridgeBase(MKWebView webView) {
        this.mkWebview = webView;
        this.context = webView != null ? webView.getContext() : null;
    }

    /** True when this bridge handled the command. */
    public abstract boolean runCommand(String module, String action, JSONObject params);

    public Context getContext() {
        return context;
    }

    public String getCurrentUrl() {
        return mkWebview != null ? mkWebview.getUrl() : null;
    }

    /** Calls the page's callback with result, a JSON text; nothing happens without a callback or a view. */
    public void insertCallback(final String callback, final String result) {
        if (mkWebview == null || TextUtils.isEmpty(callback)) {
            return;
        }
        mkWebview.post(() -> mkWebview.invokeCallback(callback, result));
    }

    /** A JSON object of the keys paired with the values, as far as both go. */
    public JSONObject assembleJsonObject(String[] keys, Object[] values) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < Math.min(keys.length, values.length); i++) {
            try {
                json.put(keys[i], values[i]);
            } catch (JSONException ignored) {
                // put only fails for non-finite numbers.
            }
        }
        return json;
    }

    /** Answers with {"code": code, "message": message, "data": data}. */
    public void insertCallback(String callback, String data, String message, String code) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", code);
            answer.put("message", message);
            answer.put("data", data);
        } catch (JSONException ignored) {
            // put only fails for non-finite numbers.
        }
        insertCallback(callback, answer.toString());
    }
}
