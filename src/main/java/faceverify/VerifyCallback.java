package faceverify;

import android.text.TextUtils;

/** Where uploaded verification files are read back from. */
public final class VerifyCallback {
    private VerifyCallback() {
    }

    /** The URL prefix of an OSS object: the given scheme, https when none. */
    public static String resolvePrefix(String scheme) {
        return (TextUtils.isEmpty(scheme) ? "https" : scheme) + "://";
    }
}
