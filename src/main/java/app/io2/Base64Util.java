package app.io2;

/** Base64 helpers of the native bridge. */
public final class Base64Util {
    private Base64Util() {
    }

    /** Called before the bridge's first command; android.util.Base64 needs no setup. */
    public static void init() {
    }
}
