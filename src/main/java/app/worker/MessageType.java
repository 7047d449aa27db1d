package app.worker;

/** A result slot filled once, with a value or a failure, unless it was cancelled first. */
public final class MessageType {
    private boolean done;
    private boolean cancelled;
    public Object value;
    public Throwable error;

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized boolean cancel() {
        if (done) {
            return false;
        }
        done = cancelled = true;
        return true;
    }

    public synchronized boolean set(Object value) {
        if (done) {
            return false;
        }
        done = true;
        this.value = value;
        return true;
    }

    public synchronized boolean setException(Throwable error) {
        if (done) {
            return false;
        }
        done = true;
        this.error = error;
        return true;
    }
}
