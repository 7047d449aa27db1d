// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.cache;

/** The memory cache of decoded results, bounded in bytes. */
public final class LruResourceCache {
    public final long maxSize;

    public LruResourceCache(long maxSize) {
        this.maxSize = maxSize;
    }
}
