// Stand-in for GroMore's AdnAdapterBridgeWrapper: wraps the inner bridge.
package com.bytedance.msdk.adapter.gdt.base.proto;

public class AdnAdapterBridgeWrapper implements AdnAdapterBaseFunction {
    private final AdnAdapterBaseFunction bridge;

    public AdnAdapterBridgeWrapper(AdnAdapterBaseFunction bridge) {
        this.bridge = bridge;
    }

    public AdnAdapterBaseFunction getBridge() {
        return bridge;
    }
}
