// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.model;

/** Makes the loader of one model type. */
public interface ModelLoaderFactory {
}
