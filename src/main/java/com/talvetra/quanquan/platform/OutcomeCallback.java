/*
 * Adapts a two-object capture into a one-argument function: invoke takes the outcome value, passes
 * it with owner and callback to a static helper, and returns that helper's result. Kinds 0 and 1
 * reply with an AlbumSaver.Outcome for video or image through SDKMMSecurityAPIImpl.
 */
package com.talvetra.quanquan.platform;

import android.webkit.JsPromptResult;

import com.talvetra.quanquan.util.AlbumSaver;

import io.flutter.plugins.webviewflutter.ResultCompat;
import io.flutter.plugins.webviewflutter.WebChromeClientProxyApi;

import kotlin.jvm.functions.Function1;

// Function1 over a captured owner and callback; kind selects the call
public final class OutcomeCallback implements Function1 {

    public final int kind;
    public final Object owner;
    public final Object callback;

    public OutcomeCallback(int kind, Object owner, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return SDKMMSecurityAPIImpl.replyVideoOutcome((SDKMMSecurityAPIImpl) owner, (Function1) callback, (AlbumSaver.Outcome) value);
            case 1:
                return SDKMMSecurityAPIImpl.replyImageOutcome((SDKMMSecurityAPIImpl) owner, (Function1) callback, (AlbumSaver.Outcome) value);
            // For any other kind, callback holds a JsPromptResult rather than a Function1, and
            // value must be a ResultCompat.
            default:
                return WebChromeClientProxyApi.WebChromeClientImpl.j((WebChromeClientProxyApi.WebChromeClientImpl) owner,
                        (JsPromptResult) callback, (ResultCompat) value);
        }
    }
}
