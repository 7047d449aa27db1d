// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.cache;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory cache and bitmap pool sizes in bytes from the app's memory class: a share of it, split so
 * that the pool holds four screens of ARGB pixels and the cache two.
 */
public final class MemorySizeCalculator {
    public final int memoryCacheSize;
    public final int bitmapPoolSize;

    public MemorySizeCalculator(Builder builder) {
        ActivityManager manager = (ActivityManager) builder.context.getSystemService(Context.ACTIVITY_SERVICE);
        int maxSize = Math.round(manager.getMemoryClass() * 1024 * 1024 * (manager.isLowRamDevice() ? 0.33f : 0.4f));
        android.util.DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        int screenSize = metrics.widthPixels * metrics.heightPixels * 4;
        int pool = screenSize * 4;
        int cache = screenSize * 2;
        if (pool + cache <= maxSize) {
            memoryCacheSize = cache;
            bitmapPoolSize = pool;
        } else {
            float part = maxSize / 6f;
            memoryCacheSize = Math.round(part * 2);
            bitmapPoolSize = Math.round(part * 4);
        }
    }

    public static final class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
