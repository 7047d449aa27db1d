// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load;

/** Changes a decoded resource before it is delivered; part of the result's cache key. */
public interface Transformation<T> extends Key {
    T transform(T resource, int outWidth, int outHeight);
}
