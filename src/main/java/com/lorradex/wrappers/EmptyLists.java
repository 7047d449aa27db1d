package com.lorradex.wrappers;

import java.util.Collections;

public final class EmptyLists {
    // The value, or an empty list in place of null
    public static Object orEmpty(Object value) {
        return value != null ? value : Collections.emptyList();
    }
}
