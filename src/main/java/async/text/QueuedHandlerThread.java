/*
 * Runs a named looper thread that replays runnables collected in pendingTasks onto its own Handler
 * as soon as the Looper starts. onLooperPrepared creates the Handler on the new thread and posts a
 * copy of the list. quit and quitSafely drop that Handler's queued callbacks and messages, clear
 * the list, and then stop the Looper. Both paths lock the instance, so posting the snapshot and
 * clearing the list cannot interleave. pendingTasks must be assigned before the Looper starts or
 * quit is called, because each path dereferences it.
 */
package async.text;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A HandlerThread that holds pending runnables and posts them to its own
 * Handler once the Looper is ready.
 */
public final class QueuedHandlerThread
        extends HandlerThread {

    public static volatile QueuedHandlerThread instance;

    /** Pending runnables queued before the Looper is ready. */
    public ArrayList pendingTasks;

    /** Internal handler once Looper is ready. */
    public Handler handler;

    public QueuedHandlerThread(String name) {
        super(name);
    }

    @Override
    public final synchronized void onLooperPrepared() {
        QueuedHandlerThread st = QueuedHandlerThread.this;
        // The no-argument Handler binds to the calling thread's Looper, and onLooperPrepared runs
        // on this thread, so posted tasks run here.
        st.handler = new Handler();

        // Posting iterates over a snapshot, and pendingTasks itself is left intact, so its entries
        // stay until quit or quitSafely clears them.
        ArrayList queue = (ArrayList) st.pendingTasks.clone();
        if (queue.isEmpty()) {
            return;
        }

        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            // Each entry is cast to Runnable; a non-Runnable entry throws ClassCastException and
            // stops posting the rest.
            st.handler.post((Runnable) obj);
        }
    }

    @Override
    public final boolean quit() {
        synchronized (this) {
            synchronized (QueuedHandlerThread.this) {
                // The handler is still null if the Looper was never prepared, which is why removal
                // is guarded.
                Handler handler = QueuedHandlerThread.this.handler;
                if (handler != null) {
                    // A null token removes every pending callback and message on this handler.
                    handler.removeCallbacksAndMessages(null);
                }
                QueuedHandlerThread.this.pendingTasks.clear();
            }
            // HandlerThread.quit returns false when no Looper has been prepared yet.
            boolean result = super.quit();
            try {
                return result;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }

    @Override
    public final boolean quitSafely() {
        synchronized (this) {
            synchronized (QueuedHandlerThread.this) {
                Handler handler = QueuedHandlerThread.this.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                QueuedHandlerThread.this.pendingTasks.clear();
            }
            boolean result = super.quitSafely();
            try {
                return result;
            } catch (Throwable th) {
                throw new IllegalMonitorStateException();
            }
        }
    }
}
