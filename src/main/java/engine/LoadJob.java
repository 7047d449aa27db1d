package engine;

import java.util.ArrayList;
import java.util.List;

/** A running image load, the requests waiting on it, its failure, and how many callbacks are still due. */
public class LoadJob {
    public final Callbacks callbacks = new Callbacks();
    public Throwable exception;
    public int pendingCallbacks;

    public synchronized void decrementPendingCallbacks() {
        if (pendingCallbacks <= 0) throw new IllegalStateException("Not yet complete!");
        pendingCallbacks--;
    }

    public static final class Callbacks {
        public final List<CallbackEntry> entries = new ArrayList<>();
    }
}
