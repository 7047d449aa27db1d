// Stand-in for GroMore's AdnAdapterBaseFunction: the bridge an ad adapter talks to.
package com.bytedance.msdk.adapter.gdt.base.proto;

public interface AdnAdapterBaseFunction {
}
