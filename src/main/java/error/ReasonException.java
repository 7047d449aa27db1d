package error;

import app.device2.CoreUtils;
import wakelock.error.WakeLockException;

/**
 * Exception with a localized message and a cause, or a plain message.
 */
public final class ReasonException
        extends WakeLockException {

    /**
     * This form uses a fixed localized message. The cause is kept but its text is not copied into
     * the message.
     */
    public ReasonException(Exception error) {
        super(CoreUtils.getContext().getString(2131689748), error);
    }

    public ReasonException(String message) {
        super(message);
    }

}
