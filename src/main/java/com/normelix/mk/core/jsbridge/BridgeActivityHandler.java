package com.normelix.mk.core.jsbridge;

import android.content.Intent;

import webview.WebViewWrapper;

public abstract class BridgeActivityHandler
        extends BridgeBase {
    public BridgeActivityHandler(WebViewWrapper webViewWrapper) {
        super(webViewWrapper);
    }

    /**
     * 转发给 {@link #onActivityResult(int, int, Intent)}
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        intent
     * @return 结果已被处理时返回true，默认返回false
     * @see #onActivityResult(int, int, Intent)
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Handlers that override only the deprecated method still receive results through this
        // path.
        onActivityResult(requestCode, resultCode, data);
        // Always reports the result as unhandled, so a composite parent goes on offering it to
        // later handlers.
        return false;
    }

    /**
     * @deprecated instead {@link #handleActivityResult(int, int, Intent)}
     */
    @Deprecated
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onDestroy() {
    }
}
