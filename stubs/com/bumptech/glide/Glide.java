// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One per process: the memory cache of decoded results, the disk cache of fetched sources, the
 * worker threads that fetch and decode, and the loads started into views.
 */
public class Glide {
    private static volatile Glide glide;

    final Context context;
    final LruCache<String, Object> memoryCache = new LruCache<>(64);
    final DiskCache diskCache;
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Map<View, RequestManager.Request> viewRequests = new WeakHashMap<>();
    private final RequestManager applicationManager;

    Glide(Context context) {
        this.context = context;
        diskCache = DiskLruCacheWrapper.create(new File(context.getCacheDir(), "image_manager_disk_cache"), 250L << 20);
        applicationManager = new RequestManager(this, context);
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    glide = new Glide(context.getApplicationContext());
                }
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        return get(context).applicationManager;
    }

    public static RequestManager with(View view) {
        return with(view.getContext());
    }

    public Context getContext() {
        return context;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /** Deletes the fetched sources kept on disk; must not run on the main thread. */
    public void clearDiskCache() {
        diskCache.clear();
    }
}
