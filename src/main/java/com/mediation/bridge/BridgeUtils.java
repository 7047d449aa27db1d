package com.mediation.bridge;

import android.util.SparseArray;

import java.util.function.Function;

public final class BridgeUtils {
    // The value as a bridge function, or null when it is none
    public static Function<SparseArray<Object>, Object> covertToFunction(Object value) {
        return value instanceof Function ? (Function<SparseArray<Object>, Object>) value : null;
    }
}
