package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;
import com.talvetra.framework.glide.MomoGlideModule;

/** The glue Glide's annotation processor makes for the app's module: Glide finds it by this name. */
final class GeneratedAppGlideModuleImpl extends AppGlideModule {
    private final MomoGlideModule appGlideModule = new MomoGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
