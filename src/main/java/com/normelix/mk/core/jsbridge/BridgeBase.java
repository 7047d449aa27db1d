package com.normelix.mk.core.jsbridge;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import webview.WebViewWrapper;

/**
 * A JS bridge bound to one web view: it runs the page's commands and answers its callbacks.
 * The page lifecycle hooks do nothing unless a bridge needs them.
 */
public abstract class BridgeBase {
    public final WebViewWrapper webViewWrapper;

    public BridgeBase(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    /** True when this bridge handled the command. */
    public abstract boolean runCommand(String command, String key, JSONObject args) throws JSONException;

    public abstract void insertCallback(String callbackId, String data, String message, String code);

    /** True when this bridge consumed the result. */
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
