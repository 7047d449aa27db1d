// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * What a module sets before Glide is built, under the shrunk field names the app writes: f memory
 * cache, d bitmap pool, i disk cache factory, h disk executor, g source executor, m default options,
 * l log level.
 */
public final class GlideBuilder {
    public LruResourceCache f;
    public LruBitmapPool d;
    public DiskCache.Factory i;
    public GlideExecutor h;
    public GlideExecutor g;
    public com.bumptech.glide.d m;
    public int l = android.util.Log.INFO;
    RequestManagerRetriever.RequestManagerFactory requestManagerFactory;

    private GlideBuilder setRequestManagerFactory(RequestManagerRetriever.RequestManagerFactory factory) {
        requestManagerFactory = factory;
        return this;
    }
}
