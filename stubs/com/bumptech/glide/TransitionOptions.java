// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide;

import com.bumptech.glide.request.transition.TransitionFactory;

/** The transition applied when a resource is delivered; null means none. */
public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, R>, R> {
    public TransitionFactory<? super R> transitionFactory;
}
