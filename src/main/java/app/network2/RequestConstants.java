/*
 * Holds static request values: a default tag, a plain mutable HashMap filled by four put calls in
 * the static initializer, and a volatile cachedToken that starts as null. The map is not
 * synchronized, so writes after class initialization need outside coordination.
 */
package app.network2;

import java.util.HashMap;

public abstract class RequestConstants {
    public static final String defaultTag;
    /**
     * Volatile, so a value written by one thread is seen by others without locking.
     */
    public static volatile String cachedToken;
    public static final HashMap headerMap;

    static {
        defaultTag = Strings.ByteStringDecoder.decode(new byte[]{});
        headerMap = new HashMap();
        headerMap.put(Strings.ByteStringDecoder.decode(new byte[]{}),
                Strings.ByteStringDecoder.decode(new byte[]{}));
        headerMap.put(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}));
        headerMap.put(Strings.ByteStringDecoder.decode(new byte[]{}),
                Strings.ByteStringDecoder.decode(new byte[]{}));
        headerMap.put(Strings.ByteStringDecoder.decode(new byte[]{}), Strings.ByteStringDecoder.decode(new byte[]{}));
        cachedToken = null;
    }
}
