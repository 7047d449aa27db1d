package app.text;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset the SDK reads and writes its scripts in. */
public final class CharsetHolder {
    public static final Charset charset = StandardCharsets.UTF_8;

    private CharsetHolder() {
    }
}
