// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.bitmap_recycle;

/** The pool of bitmaps kept for reuse, bounded in bytes. */
public final class LruBitmapPool implements BitmapPool {
    public final long maxSize;

    public LruBitmapPool(long maxSize) {
        this.maxSize = maxSize;
    }
}
