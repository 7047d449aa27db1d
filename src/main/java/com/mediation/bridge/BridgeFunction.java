package com.mediation.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.lorradex.proto.ValueSetReader;

import java.util.function.Function;

/**
 * A bridge entry point: the mediation SDK calls apply with the method id under -99999987, the
 * wanted result class under -99999985 and the parameters in the same array.
 */
public abstract class BridgeFunction implements Function<SparseArray<Object>, Object> {
    public abstract SparseArray get();

    public abstract Object applyFunction(int method, ValueSet param, Class defaultClass);

    @Override
    public Object apply(SparseArray<Object> call) {
        ValueSet values = ValueSetReader.from(call).toValueSet();
        Object type = call.get(-99999985);
        return applyFunction(values.intValue(-99999987), values, type instanceof Class ? (Class) type : Object.class);
    }
}
