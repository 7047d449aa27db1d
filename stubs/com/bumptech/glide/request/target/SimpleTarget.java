// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.request.target;

/** A target with no view; the subclass takes the result. */
public abstract class SimpleTarget<Z> extends BaseTarget<Z> {
}
