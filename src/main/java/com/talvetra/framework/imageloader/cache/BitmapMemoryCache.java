/*
 * Keeps decoded bitmaps in an LRU map keyed by string. Each entry is weighed by its allocated byte
 * count, so the total stays under maxSize bytes. The least recently used entries are evicted first
 * when a put would exceed that budget.
 */
package com.talvetra.framework.imageloader.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

public class BitmapMemoryCache {

    LruCache<String, Bitmap> memCache;
    int                           maxSize;

    public BitmapMemoryCache() {
        // With a 256 MB heap limit this gives a 16 MB budget.
        maxSize = (int) Runtime.getRuntime().maxMemory() / 16;
        init();
    }

    private void init() {
        memCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // Weights use the same unit as maxSize, bytes, so a freshly allocated 1000x1000
                // ARGB_8888 bitmap counts as 4,000,000.
                return getBitmapByteSize(value);
            }
        };
    }

    public void clearAll() {
        memCache.evictAll();
        System.gc();
    }

    public Bitmap get(String key) {
        // LruCache throws on a null key, so a null key is answered with null here instead.
        if (key == null) return null;
        else return memCache.get(key);
    }

    public int getBitmapByteSize(Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    public boolean put(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key)) return false;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                memCache.put(key, bitmap);
                return true;
            }
        }
        // A null or recycled bitmap also drops any entry already stored under this key, then
        // reports false.
        remove(key);
        return false;
    }

    public Bitmap remove(String key) {
        if (key == null) return null;
        else return memCache.remove(key);
    }


    /**
     * maxSize must be given in bytes, the unit sizeOf returns.
     */
    public BitmapMemoryCache(int maxSize) {
        this.maxSize = maxSize;
        init();
    }
}
