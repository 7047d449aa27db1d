package wakelock.error;

/**
 * A WakeLockException is thrown when wakelock api is
 * called without a foreground activity
 */
public class WakeLockException extends Exception {
    public WakeLockException() {
        super("wakelock requires a foreground activity");
    }

    public WakeLockException(String msg) {
        super(msg);
    }

    public WakeLockException(String msg, Throwable t) {
        super(msg, t);
    }
}
