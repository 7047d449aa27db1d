// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.request.transition;

/** Animates a new resource into its target. */
public interface Transition<R> {
    interface ViewAdapter {
    }
}
