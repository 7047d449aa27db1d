/*
 * Error carrying a code, message and details; getMessage returns the stored message field, because
 * no message reaches the Throwable constructor.
 */
package app.flutter.globalevent;

public final class PigeonException extends Throwable {
    public final String code;
    public final String details;
    @Override
    public final String getMessage() {
        return message;
    }
    public final String message;

    public PigeonException(String code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
