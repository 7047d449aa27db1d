/*
 * Throwable that carries an error code, message and details. getMessage returns the stored
 * message, because the no-argument super call leaves Throwable's own message unset.
 */
package app.push2;

public final class PushException extends Throwable {
    public final String code;
    public final String message;
    public final String details;

    public PushException(String code, String message, String details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
