package com.mediation.valueset;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.proto.ValueSetReader;

// Builds a ValueSet over a bridge array; none when there is no array
public final class ValueSetBuilder {
    private final SparseArray<Object> values;

    private ValueSetBuilder(SparseArray<Object> values) {
        this.values = values;
    }

    public static ValueSetBuilder from(SparseArray values) {
        return new ValueSetBuilder(values);
    }

    public ValueSet build() {
        return values == null ? null : ValueSetReader.from(values).toValueSet();
    }
}
