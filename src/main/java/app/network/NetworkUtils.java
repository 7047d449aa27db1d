package app.network;

import java.nio.charset.StandardCharsets;

/** The string decoder of the device and network code. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Returns the bytes as they are, read as UTF-8. */
    public static String doNativeCommand(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
