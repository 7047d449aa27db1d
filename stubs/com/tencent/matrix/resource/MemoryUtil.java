// Stand-in for Tencent Matrix's MemoryUtil: the forked heap dump and its native analysis. The heap
// is dumped with Debug.dumpHprofData; no analyzer ships, so a dump finds no leak.
package com.tencent.matrix.resource;

import android.os.Debug;
import android.os.SystemClock;

public final class MemoryUtil {
    private MemoryUtil() {
    }

    /** Result of one dump: the failure if it failed, whether a leak was found, and the detail. */
    public static final class Result {
        public Throwable failure;
        public boolean leakFound;
        public String detail = "";

        @Override
        public String toString() {
            return "Result{failure=" + failure + ", leakFound=" + leakFound + ", detail=" + detail + "}";
        }
    }

    /** Dumps the heap into hprofPath for the activity with the given key. */
    public static Result e(String hprofPath, String key) {
        Result result = new Result();
        long start = SystemClock.uptimeMillis();
        try {
            Debug.dumpHprofData(hprofPath);
        } catch (Throwable t) {
            result.failure = t;
        }
        result.detail = "key=" + key + ", cost=" + (SystemClock.uptimeMillis() - start);
        return result;
    }
}
