/*
 * Holds a shared registry and a counter with a cap of 200. isLimitReached is true only at exactly
 * 200, and isEmptyOrZero treats null, empty or "0" alike.
 */
package app.bridge;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

public abstract class WorkerLimiter {
    public static final ConcurrentHashMap registry = new ConcurrentHashMap<>();
    public static final int maxCount = 200;
    public static int count = 0;

    public static boolean isLimitReached() {
        return count == maxCount;
    }

    public static boolean isEmptyOrZero(String str) {
        return TextUtils.isEmpty(str) || "0".equals(str);
    }
}
