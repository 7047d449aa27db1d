package com.talvetra.framework.glide;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/** RequestBuilder whose options return GlideRequest, so calls chain. */
public class GlideRequest<T> extends RequestBuilder<T> {
    GlideRequest(Glide glide, RequestManager manager, Class<T> resourceClass) {
        super(glide, manager, resourceClass);
    }

    @Override
    public GlideRequest<T> load(Object model) {
        return (GlideRequest<T>) super.load(model);
    }

    @Override
    public GlideRequest<T> apply(RequestOptions options) {
        return (GlideRequest<T>) super.apply(options);
    }

    @Override
    public GlideRequest<T> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest<T>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequest<T> dontAnimate() {
        return (GlideRequest<T>) super.dontAnimate();
    }

    @Override
    public GlideRequest<T> transition(TransitionOptions<?, ? super T> options) {
        return (GlideRequest<T>) super.transition(options);
    }

    @Override
    public GlideRequest<T> override(int width, int height) {
        return (GlideRequest<T>) super.override(width, height);
    }

    @Override
    public GlideRequest<T> placeholder(int resourceId) {
        return (GlideRequest<T>) super.placeholder(resourceId);
    }

    @Override
    public GlideRequest<T> error(int resourceId) {
        return (GlideRequest<T>) super.error(resourceId);
    }

    @Override
    public GlideRequest<T> signature(Key signature) {
        return (GlideRequest<T>) super.signature(signature);
    }

    @Override
    public GlideRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequest<T>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequest<T> format(DecodeFormat format) {
        return (GlideRequest<T>) super.format(format);
    }

    @Override
    public GlideRequest<T> listener(RequestListener<T> listener) {
        return (GlideRequest<T>) super.listener(listener);
    }
}
