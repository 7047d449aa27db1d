/*
 * Accepts event maps in the same Function shape as the other callbacks, but reads none of them and
 * always returns null, so every event it receives is dropped.
 */
package com.lorradex.ad.callback;

import listeners.MatLog;

import android.util.SparseArray;

import com.lorradex.meta.Version;

import java.util.function.Function;

@Version({0, 1, 1978, 38})
public class EmptyCallback implements Function<SparseArray<Object>, Object> {
    public MatLog listener;
    public EmptyCallback(MatLog listener) {}
    @Override
    public Object apply(SparseArray<Object> input) {
        return null;
    }
}
