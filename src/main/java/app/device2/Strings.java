package app.device2;

import java.nio.charset.StandardCharsets;

/** Holder of the string decoder of the device tasks. */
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
