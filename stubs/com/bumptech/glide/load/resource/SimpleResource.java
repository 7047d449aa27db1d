// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.engine.Resource;

/** Wraps any object as a resource. */
public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(T data) {
        this.data = data;
    }

    @Override
    public T get() {
        return data;
    }
}
