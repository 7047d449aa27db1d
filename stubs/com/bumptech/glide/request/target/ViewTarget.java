// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.request.target;

import android.view.View;

/** A target that shows its result in a view. */
public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z> {
    protected final T view;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
