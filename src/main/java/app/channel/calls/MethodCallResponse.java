/*
 * Pairs a MethodCall with the MethodChannel.Result handed to CallResultBase in one object.
 */
package app.channel.calls;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class MethodCallResponse extends CallResultBase {

    public final MethodCall call;

    public MethodCallResponse(MethodCall call, MethodChannel.Result result) {
        super(result);
        this.call = call;
    }
}
