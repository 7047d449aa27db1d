package evilmethod;

import android.util.Log;

/** Reports a method that blocked the main thread; processError is the process error text, if any. */
public final class EvilMethodReporter {
    private EvilMethodReporter() {
    }

    public static void report(String processError) {
        Log.w("Matrix.EvilMethod", processError == null ? "evil method on the main thread" : processError);
    }
}
