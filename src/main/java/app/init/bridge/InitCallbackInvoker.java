/*
 * Receives an init outcome as a Boolean flag and a message, and reports it to Flutter on the host
 * activity's UI thread through UiResultRunnable kind 0, which sends a success-and-message map.
 */
package app.init.bridge;

import kotlin.Unit;

import android.app.Activity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function2;

public final class InitCallbackInvoker implements Function2 {

    public final InitActivityHost host;
    public final MethodChannel.Result result;

    public InitCallbackInvoker(InitActivityHost host, MethodChannel.Result result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Unboxing throws NullPointerException if arg1 is null.
        boolean flag = ((Boolean) arg1).booleanValue();
        String message = (String) arg2;
        Activity activity = host.activity;
        // If the host has no activity, nothing is posted and result receives no reply.
        if (activity != null) {
            activity.runOnUiThread(new UiResultRunnable(result, message, 0, flag));
        }
        return Unit.INSTANCE;
    }
}
