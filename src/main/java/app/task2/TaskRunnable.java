package app.task2;

import android.util.Log;

/** Background work picked by kind: 5 reports an image load failure. */
public final class TaskRunnable implements Runnable {
    private final Object target;
    private final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            Log.w("ImageLoader", "image load failed", (Throwable) target);
        }
    }
}
