/*
 * Holds process-wide static values: a decoded name, a raw settings map filled with two decoded
 * entries during class initialization, a volatile cached value that starts as null, and
 * describe(), which returns another decoded string.
 */
package app.http;

import app.strings.CommonUtils;

import java.util.HashMap;

public abstract class Constants {
    public static final String NAME = CommonUtils.decodeToString(new byte[]{});
    public static final HashMap settings = new HashMap<>();

    public static volatile String cachedValue;

    static {
        settings.put(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}));
        settings.put(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}));
        cachedValue = null;
    }

    public static java.lang.String describe() {
        return CommonUtils.decodeToString(new byte[]{});
    }
}
