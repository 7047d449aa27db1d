package Strings;

import java.nio.charset.StandardCharsets;

/** The string decoder of the build constants. */
public final class ByteStringDecoder {
    private ByteStringDecoder() {
    }

    /** Returns the bytes as they are, read as UTF-8. */
    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
