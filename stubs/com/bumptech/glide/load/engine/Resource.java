// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine;

/** A decoded or transcoded resource. */
public interface Resource<Z> {
    Z get();
}
