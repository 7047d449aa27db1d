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
    /** The module's components, and the array and bitmap pools under the shrunk names the app reads. */
    public final Registry registry = new Registry();
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool Z = new com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool() {
        @Override
        public <T> T get(int size, Class<T> arrayClass) {
            return arrayClass.cast(java.lang.reflect.Array.newInstance(arrayClass.getComponentType(), size));
        }

        @Override
        public <T> void put(T array) {
        }
    };
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool W;
    final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Map<View, RequestManager.Request> viewRequests = new WeakHashMap<>();
    private final RequestManager applicationManager;

    Glide(Context context, GlideBuilder builder) {
        this.context = context;
        // A module's disk cache factory replaces the default cache.
        DiskCache fromModule = builder.i != null ? builder.i.build() : null;
        diskCache = fromModule != null ? fromModule : DiskLruCacheWrapper.create(new File(context.getCacheDir(), "image_manager_disk_cache"), 250L << 20);
        W = builder.d != null ? builder.d : new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool(0);
        applicationManager = new RequestManager(this, context);
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) {
                    glide = build(context.getApplicationContext());
                }
            }
        }
        return glide;
    }

    /** As Glide does: the app's module that the annotation processor names is applied when it is there. */
    private static Glide build(Context context) {
        GlideBuilder builder = new GlideBuilder();
        com.bumptech.glide.module.AppGlideModule module = null;
        try {
            module = (com.bumptech.glide.module.AppGlideModule) Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
                    .getDeclaredConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            // no app module
        }
        if (module != null) {
            module.applyOptions(context, builder);
        }
        Glide built = new Glide(context, builder);
        if (module != null) {
            module.registerComponents(context, built, built.registry);
        }
        return built;
    }

    /** Drops the instance, as Glide's tearDown does, so that the next get builds it again. */
    public static synchronized void tearDown() {
        glide = null;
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
