/*
 * Packages a call to run later as a Runnable. The constructor used fixes kind: the Activity one
 * sets 0, which runs AlipayPlatformChannel.runAuthOrPay, and the WebViewClientImpl one sets 1,
 * which runs WebViewClientImpl.j. Each constructor types its parameters, and kind is set only
 * there, so the casts in run always match the stored objects.
 */
package com.talvetra.quanquan.platform;

import android.app.Activity;
import android.webkit.WebView;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

// Runnable that performs a captured call later; the constructor used selects the call
public final class DeferredCall implements Runnable {

    public final int kind;
    public final Object target;
    public final Object extra;
    public final String text;
    public final boolean flag;

    /**
     * Parameters come in the order flag, target, text, extra, unlike the other constructor; both
     * constructors store them by name.
     */
    public DeferredCall(boolean flag, Activity target, String text, MethodChannel.Result extra) {
        this.kind = 0;
        this.flag = flag;
        this.target = target;
        this.text = text;
        this.extra = extra;
    }

    public DeferredCall(WebViewClientProxyApi.WebViewClientImpl target, WebView extra, String text, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                AlipayPlatformChannel.runAuthOrPay(flag, (Activity) target, text, (MethodChannel.Result) extra);
                break;
            default:
                WebViewClientProxyApi.WebViewClientImpl.j((WebViewClientProxyApi.WebViewClientImpl) this.target,
                        (WebView) this.extra, text, flag);
                break;
        }
    }
}
