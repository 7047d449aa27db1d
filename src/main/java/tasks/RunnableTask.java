package tasks;

import java.util.List;

import app.tracking.ListCallback;

/** Work posted to the main thread; kind 2 hands a freshly loaded event list to its callback. */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public RunnableTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 2 && target instanceof ListCallback) {
            ((ListCallback) target).onEventsLoaded((List) value);
        }
    }
}
