// Stand-in for GroMore's GDT adapter base: the mediation ad (mGMAd) that takes event arrays.
package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

public abstract class MediationBaseAdBridge {
    public Function<SparseArray<Object>, Object> mGMAd;
}
