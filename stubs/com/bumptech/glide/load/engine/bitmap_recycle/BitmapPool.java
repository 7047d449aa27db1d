// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.bitmap_recycle;

/** Bitmaps kept for reuse. */
public interface BitmapPool {
}
