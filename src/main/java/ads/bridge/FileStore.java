package ads.bridge;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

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

    /** As a batch download's holder: where the package goes, and whether its download was stopped. */
    public volatile String savePath;
    public volatile boolean stopped;

    /** Appends the report's fields, with its stack and history, as one JSON line to the log file, under the lock. */
    public void save(reports.Report report) {
        lock.lock();
        try {
            file.getParentFile().mkdirs();
            try (java.io.FileWriter out = new java.io.FileWriter(file, true)) {
                out.write(new org.json.JSONObject(report.getPayload().toString()).put("stack", report.stack).put("history", report.history) + "\n");
            }
        } catch (java.io.IOException | org.json.JSONException e) {
            // the report is lost
        } finally {
            lock.unlock();
        }
    }

    public static void prepare(FileStore store) {
        store.stopped = false;
    }

    public static void stop(FileStore store) {
        store.stopped = true;
    }

    public static void delete(FileStore store) {
        if (store.savePath != null) {
            new File(store.savePath).delete();
        }
    }

    /** Fetches url into savePath on its own thread; a stop leaves the part file, which delete removes. */
    public void download(String savePath, String url) {
        this.savePath = savePath;
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(savePath)) {
                byte[] buffer = new byte[8192];
                for (int n; !stopped && (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.w("FileStore", "download failed: " + url, e);
            }
        }, "game-download").start();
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
