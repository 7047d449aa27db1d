/*
 * Forwards each method call, together with the Activity captured at construction, to one platform
 * channel handler. Kind 0 goes to AlipayPlatformChannel.handleAlipayCall, and every other value
 * goes to DouyinPayPlatformChannel.handleDouyinCall; the call and result are passed on untouched.
 */
package com.talvetra.quanquan.platform;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// Routes method calls to the Alipay or Douyin pay channel, selected by kind
public final class ActivityMethodCallHandler implements MethodChannel.MethodCallHandler {

    public final int kind;
    public final Activity activity;

    public ActivityMethodCallHandler(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (kind) {
            case 0:
                AlipayPlatformChannel.handleAlipayCall(activity, call, result);
                break;
            default:
                DouyinPayPlatformChannel.handleDouyinCall(activity, call, result);
                break;
        }
    }
}
