package error;

/**
 * Exception with a message and a cause.
 */
public final class WrappedException
        extends Exception {

    /**
     * A checked exception, so callers must catch or declare it.
     */
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }

}
