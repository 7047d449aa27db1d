package render;

/** A callback handed to a background thread to be run there; dispatch runs it. */
public final class CallbackTarget {
    public final Runnable callback;

    public CallbackTarget(Runnable callback) {
        this.callback = callback;
    }

    public static void dispatch(CallbackTarget target) {
        target.callback.run();
    }
}
