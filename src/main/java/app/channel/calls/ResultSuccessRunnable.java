/*
 * Delivers one Serializable value to a MethodChannel.Result when run, as a Runnable that can be
 * posted to another thread.
 */
package app.channel.calls;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;

public final class ResultSuccessRunnable implements Runnable {

    /**
     * Kind 0 and every other value take the same path, so the kind does not change the outcome.
     */
    public final int kind;
    public final MethodChannel.Result result;
    public final Serializable value;

    public ResultSuccessRunnable(MethodChannel.Result result, Serializable value, int kind) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // A null result makes run do nothing, so no delivery is attempted.
                if (result != null) {
                    result.success(value);
                }
                return;
            }
            default: {
                if (result != null) {
                    result.success(value);
                }
                return;
            }
        }
    }
}
