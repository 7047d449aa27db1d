/*
 * Answers a MethodChannel.Result with a fixed reply chosen by kind when run: 0 sends false, 1
 * sends true, 2 to 4 each send a new empty HashMap, and any other kind reports notImplemented.
 */
package app.init.bridge;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class ResultDispatchRunnable implements Runnable {

    public final int kind;
    public final MethodChannel.Result result;

    public ResultDispatchRunnable(MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // result must not be null, because run calls it without a check.
                result.success(Boolean.FALSE);
                return;
            }
            case 1: {
                result.success(Boolean.TRUE);
                return;
            }
            case 2: {
                // Each run builds a fresh empty map, so two replies never share one instance.
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                result.success(map);
                return;
            }
            case 3: {
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                result.success(map);
                return;
            }
            case 4: {
                HashMap<Object, Object> map = new HashMap<Object, Object>();
                result.success(map);
                return;
            }
            default: {
                result.notImplemented();
                return;
            }
        }
    }
}
