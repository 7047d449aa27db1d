// Stand-in for the Cosmos MDLog logger: writes to android.util.Log.
package com.cosmos.mdlog;

import android.util.Log;

public final class MDLog {
    public static void e(String tag, String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
