// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Key;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Resources in use, each held weakly; a collected one is found again through its queue. */
public final class ActiveResources {
    private ActiveResources() {
    }

    public static final class ResourceWeakReference extends WeakReference<EngineResource<?>> {
        public final Key key;
        public final boolean isCacheable;
        public Resource<?> resource;

        public ResourceWeakReference(Key key, EngineResource<?> referent, ReferenceQueue<? super EngineResource<?>> queue) {
            super(referent, queue);
            this.key = key;
            this.isCacheable = referent.isCacheable;
            this.resource = referent.isCacheable ? referent.getResource() : null;
        }
    }
}
