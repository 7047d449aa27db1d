package Strings;

import android.util.Log;

import java.nio.charset.StandardCharsets;

/** The string decoder of the build constants. */
public final class ByteStringDecoder {
    /** Address of the sampling report, hidden like the other constants. */
    public static final String sampleUrl = decode(new byte[0]);

    private ByteStringDecoder() {
    }

    /** Logs an error a background callback threw. */
    public static void handleError(Throwable error) {
        Log.e("ByteStringDecoder", "callback failed", error);
    }

    /** Returns the bytes as they are, read as UTF-8. */
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
