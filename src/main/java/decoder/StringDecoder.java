package decoder;

import java.nio.charset.StandardCharsets;

/** The app's hidden-string decoder. Its arrays are given empty here: it returns the bytes as they are. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
