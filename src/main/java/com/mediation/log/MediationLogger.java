package com.mediation.log;

import android.util.Log;

public final class MediationLogger {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(Throwable t) {
        Log.e("TTMediationSDK", "", t);
    }
}
