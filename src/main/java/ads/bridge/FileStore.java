package ads.bridge;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The MK web views kept alive by key: payload maps key -> view, pathB view -> key, and activity
 * an owner view -> the views it opened.
 */
public final class FileStore {
    private static final FileStore instance = new FileStore();
    public final HashMap<Object, Object> payload = new HashMap<>();
    public final HashMap<Object, Object> pathB = new HashMap<>();
    public final HashMap<Object, ArrayList<Object>> activity = new HashMap<>();
    /** As a batch download's holder: the context it runs for, held weakly, and the app it fetches. */
    public WeakReference<Context> contextRef;
    public Object target;
    /** As the radar report cache: the lock its writes take and the log file it writes. */
    public java.util.concurrent.locks.Lock lock;
    public java.io.File file;

    public Context resolveContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public static FileStore getInstance() {
        return instance;
    }

    // Drops owners that have no open views left
    public synchronized void cleanup() {
        for (Iterator<ArrayList<Object>> it = activity.values().iterator(); it.hasNext();) {
            if (it.next().isEmpty()) {
                it.remove();
            }
        }
    }
}
