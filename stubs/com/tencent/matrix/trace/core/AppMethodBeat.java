// Stand-in for Tencent Matrix's AppMethodBeat: method beats come from build-time instrumentation, which this build has none of, so the buffer stays empty.
package com.tencent.matrix.trace.core;

import tracing.IndexRecord;

public class AppMethodBeat {
    private static final AppMethodBeat INSTANCE = new AppMethodBeat();
    private final long[] buffer = new long[0];

    public static AppMethodBeat getInstance() {
        return INSTANCE;
    }

    // The beats recorded since the record was marked; none without instrumentation
    public long[] copyData(IndexRecord record) {
        return buffer.clone();
    }

    public boolean isAlive() {
        return false;
    }
}
