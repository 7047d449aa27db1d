// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Key;

/** A resource in use, told to its listener once it is released. */
public class EngineResource<Z> implements Resource<Z> {
    public interface ResourceListener {
        void onResourceReleased(Key key, EngineResource<?> resource);
    }

    private final Resource<Z> resource;
    public final boolean isCacheable;
    public final boolean isRecyclable;
    public final Key key;
    public final ResourceListener listener;

    public EngineResource(Resource<Z> resource, boolean isCacheable, boolean isRecyclable, Key key, ResourceListener listener) {
        this.resource = resource;
        this.isCacheable = isCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public Z get() {
        return resource.get();
    }

    public Resource<Z> getResource() {
        return resource;
    }
}
