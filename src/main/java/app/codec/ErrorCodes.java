package app.codec;

/** Code read where a device probe fails. */
public final class ErrorCodes {
    public static int CODE;

    private ErrorCodes() {
    }
}
