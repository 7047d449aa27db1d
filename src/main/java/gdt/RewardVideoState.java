package gdt;

import android.util.SparseArray;

import java.util.function.Function;

// A loaded GDT ad (target) as the mediation SDK holds it, with the SDK's event callback
public final class RewardVideoState {
    public final int kind;
    public Object target;
    public Function<SparseArray<Object>, Object> callback;

    public RewardVideoState(int kind) {
        this.kind = kind;
    }
}
