package com.lorradex.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

// Reads an ad bridge event (a SparseArray keyed by int) as a ValueSet
public final class ValueSetReader implements ValueSet {
    private final SparseArray<Object> values;

    private ValueSetReader(SparseArray<Object> values) {
        this.values = values != null ? values : new SparseArray<>();
    }

    public static ValueSetReader from(SparseArray<Object> values) {
        return new ValueSetReader(values);
    }

    public ValueSet toValueSet() {
        return this;
    }

    @Override
    public int intValue(int key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @Override
    public String stringValue(int key) {
        Object value = values.get(key);
        return value != null ? value.toString() : null;
    }

    @Override
    public boolean booleanValue(int key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    @Override
    public SparseArray<Object> sparseArray() {
        return values;
    }

    @Override
    public <T> T objectValue(int key, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
