/*
 * Visual-state callback for an MKWebView: when the requested visual state completes, the view's
 * WebViewCallback, if one is set, is told the page finished loading, with the view's current URL,
 * and the request id is logged.
 */
package app.webview2;

import android.webkit.WebView;

import com.normelix.mk.business.base.ui.MKWebView;

import app.util3.AppSdkHelper;

public final class PostVisualStateCallback extends WebView.VisualStateCallback {
    public final MKWebView webView;

    public PostVisualStateCallback(MKWebView mKWebView) {
        this.webView = mKWebView;
    }

    @Override // android.webkit.WebView.VisualStateCallback
    public final void onComplete(long requestId) {
        MKWebView mKWebView = this.webView;
        WebViewCallback webViewCallback = mKWebView.webViewCallback;
        if (webViewCallback != null) {
            webViewCallback.onPageFinished(mKWebView.getUrl());
        }
        AppSdkHelper.logWarn("MK---WebView", "postVisualStateCallback -----" + requestId);
    }
}
