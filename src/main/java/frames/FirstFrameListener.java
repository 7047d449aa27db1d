package frames;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import futures.TaskRunnable;

/** Waits for the first draw of a view, then (TaskRunnable's last kind) marks the frame drawn and stops listening. */
public class FirstFrameListener implements ViewTreeObserver.OnDrawListener {
    public final View view;
    public final Waiter waiter;

    public FirstFrameListener(View view, Waiter waiter) {
        this.view = view;
        this.waiter = waiter;
    }

    @Override
    public void onDraw() {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(20, this, this));
    }

    /** The views still waited for, and whether a first frame was drawn. */
    public static class Waiter {
        public volatile boolean drawn;
        public final List<View> views = new ArrayList<>();
    }
}
