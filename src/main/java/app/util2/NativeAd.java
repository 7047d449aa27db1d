package app.util2;

import android.util.SparseArray;

import java.util.function.Function;

// A native ad returned by the ad SDK's bridge
public class NativeAd {
    public final Function<SparseArray<Object>, Object> bridge;

    public NativeAd(Function<SparseArray<Object>, Object> bridge) {
        this.bridge = bridge;
    }
}
