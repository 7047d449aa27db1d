package app.channel.calls;

import io.flutter.plugin.common.MethodChannel;

/** Keeps the Result of a method call, so the call can be answered later. */
public abstract class CallResultBase {
    public final MethodChannel.Result result;

    protected CallResultBase(MethodChannel.Result result) {
        this.result = result;
    }
}
