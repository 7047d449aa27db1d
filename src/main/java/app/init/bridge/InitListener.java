/*
 * Turns init callbacks into a Boolean reply for Flutter on the host activity's UI thread. A
 * failure logs the code and message, then posts ResultDispatchRunnable kind 0, which sends false.
 * A success logs and posts kind 1, which sends true.
 */
package app.init.bridge;

import app.util2.InitResultCallback;

import android.app.Activity;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

public final class InitListener implements InitResultCallback {

    public final InitActivityHost host;
    public final MethodChannel.Result result;

    public InitListener(InitActivityHost host, MethodChannel.Result result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public final void onFailure(int code, String message) {
        StringBuilder sb = new StringBuilder();
        // The log text is a prefix, a space, the code, two spaces, then the message; code 5 with
        // message "x" ends in "5  x".
        sb.append("失败 ").append(code).append("  ").append(message);
        Log.e("初始化", sb.toString());
        Activity activity = host.activity;
        // With no host activity, only the log line is written and result is left unanswered.
        if (activity != null) {
            activity.runOnUiThread(new ResultDispatchRunnable(result, 0));
        }
    }

    @Override
    public final void success() {
        Log.e("初始化", "成功");
        Activity activity = host.activity;
        if (activity != null) {
            activity.runOnUiThread(new ResultDispatchRunnable(result, 1));
        }
    }
}
