/*
 * Answers one pending Flutter method-channel call on the main thread and hands out each stored
 * Result at most once.
 */
package bridge;

import app.channel.calls.ResultSuccessRunnable;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;

public final class ResultDispatcher {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MethodChannel.Result pendingResult;

    public final void postResult(Serializable result) {
        MethodChannel.Result localResult = pendingResult;
        // The field is cleared before posting, so a second postResult sees null instead of
        // answering the same Result twice. The runnable keeps the local copy.
        pendingResult = null;
        mainHandler.post(new ResultSuccessRunnable(localResult, result, 1));
    }
}
