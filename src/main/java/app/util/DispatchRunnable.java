package app.util;

import app.media2.AudioSink;

/** Work handed to another thread; kind 5 sends a chunk of streamed audio to the sink's events. */
public final class DispatchRunnable implements Runnable {
    private final int kind;
    private final Object target;
    private final Object value;

    public DispatchRunnable(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((AudioSink) target).events.success(value);
        }
    }
}
