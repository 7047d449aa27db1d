/*
 * Pairs a MethodCall with the MethodChannel.Result passed to CallResultBase, so the call and its
 * reply travel together.
 */
package app.channel.calls;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallRequest extends CallResultBase {

    public final MethodCall call;

    public MethodCallRequest(MethodCall call, MethodChannel.Result result) {
        super(result);
        this.call = call;
    }
}
