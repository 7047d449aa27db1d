// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.model;

import java.util.ArrayList;
import java.util.List;

/** The model loader factories by model and data class, first match first. */
public final class MultiModelLoaderFactory {
    public final List<Entry> entries = new ArrayList<>();

    public static final class Entry {
        public final Class<?> modelClass;
        public final Class<?> dataClass;
        public final ModelLoaderFactory factory;

        public Entry(Class<?> modelClass, Class<?> dataClass, ModelLoaderFactory factory) {
            this.modelClass = modelClass;
            this.dataClass = dataClass;
            this.factory = factory;
        }
    }
}
