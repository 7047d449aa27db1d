// Stand-in for the Cosmos MDLog logging SDK: writes to android.util.Log.
package com.cosmos.mdlog;

import android.util.Log;

public final class MDLog {
    private MDLog() {
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable throwable) {
        Log.e(tag, "", throwable);
    }
}
