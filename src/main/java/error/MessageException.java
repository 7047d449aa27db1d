package error;

import wakelock.error.WakeLockException;

/**
 * Exception with a plain message.
 */
public final class MessageException
        extends WakeLockException {

    /**
     * The message is passed through unchanged, with no localized prefix and no cause.
     */
    public MessageException(String message) {
        super(message);
    }
}
