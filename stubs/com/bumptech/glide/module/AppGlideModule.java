// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

/** The app's Glide module: Glide hands it the builder before it is built and the registry after. */
public abstract class AppGlideModule {
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

    public boolean isManifestParsingEnabled() {
        return true;
    }
}
