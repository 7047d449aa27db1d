package com.mm.mmfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for the MMFile log SDK's entry point: keeps the log-file sets it is given; writes no file. */
public final class b {
    public static final List<Object> entries = new ArrayList<>();

    public static synchronized void b(Object[] configs) {
        entries.addAll(Arrays.asList(configs));
    }
}
