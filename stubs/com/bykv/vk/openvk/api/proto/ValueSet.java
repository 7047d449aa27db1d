// Stand-in for the Pangle (bykv) bridge's ValueSet: typed reads of a keyed event payload.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    String stringValue(int key);

    boolean booleanValue(int key);

    // The values as the bridge passes them
    android.util.SparseArray<Object> sparseArray();

    <T> T objectValue(int key, Class<T> type);
}
