package gdtad;

import android.util.SparseArray;

import java.util.function.Function;

// A GDT native ad load for the mediation SDK: the SDK's load callback
public final class NativeAdLoader {
    public Function<SparseArray<Object>, Object> callback;
}
