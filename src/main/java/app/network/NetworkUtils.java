package app.network;

import java.nio.charset.StandardCharsets;

/**
 * The string decoder of the device and network code; the type also names the custom network setup handed to
 * the mediation SDK init.
 */
public class NetworkUtils {
    /** Returns the bytes as they are, read as UTF-8. */
    public static String doNativeCommand(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
