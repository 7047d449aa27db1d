package app.network2;

import java.nio.charset.StandardCharsets;

/** Holder of the string decoder used by the request code. */
public final class Strings {
    private Strings() {
    }

    public static final class ByteStringDecoder {
        private ByteStringDecoder() {
        }

        /** Returns the bytes as they are, read as UTF-8. */
        public static String decode(byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }
}
