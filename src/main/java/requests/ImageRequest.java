package requests;

import android.util.Log;

/** One image load for a target: its failure once the load failed. */
public class ImageRequest {
    public final StateVerifier stateVerifier = new StateVerifier();
    public final Object requestLock = new Object();
    public Throwable failure;

    public void onLoadFailed(Throwable e, int logLevel) {
        synchronized (requestLock) {
            failure = e;
        }
        Log.println(logLevel, "ImageRequest", "load failed: " + e);
    }

    /** Refuses use of a request after it was released. */
    public static final class StateVerifier {
        public volatile boolean recycled;

        public void throwIfRecycled() {
            if (recycled) throw new IllegalStateException("Already released");
        }
    }
}
