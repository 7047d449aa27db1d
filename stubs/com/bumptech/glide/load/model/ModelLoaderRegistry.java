// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.model;

import java.util.HashMap;
import java.util.Map;

/** The model loader factories, with a cache of the loaders built per model class. */
public final class ModelLoaderRegistry {
    public final MultiModelLoaderFactory factory = new MultiModelLoaderFactory();
    public final ModelLoaderCache cache = new ModelLoaderCache();

    public static final class ModelLoaderCache {
        public final Map<Class<?>, Object> entries = new HashMap<>();
    }
}
