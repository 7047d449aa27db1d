package com.talvetra.framework.glide.svg;

import com.bumptech.glide.request.RequestListener;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Switches the target ImageView to a software layer once the resource is ready
 * and back to no layer when loading fails.
 */
public class SvgSoftwareLayerListener implements RequestListener<Drawable> {
    /**
     * The target must be a ViewTarget whose view is an ImageView; any other target makes the casts throw
     * ClassCastException.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                                Target target, boolean isFirstResource) {
        ImageView imageView = (ImageView) ((ViewTarget) target).getView();
        imageView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false leaves Glide's normal failure handling of the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model,
                                   Target target, DataSource dataSource, boolean isFirstResource) {
        ImageView imageView = (ImageView) ((ViewTarget) target).getView();
        // The software layer is set only on success; a failed load resets the view to no layer.
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide still deliver the resource to the target.
        return false;
    }
}
