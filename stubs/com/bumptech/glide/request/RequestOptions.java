// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.request;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/** Settings of one load. Values left unset (null, 0, -1) are taken from other options on apply. */
public class RequestOptions {
    public int placeholderId;
    public int errorId;
    public int overrideWidth = -1;
    public int overrideHeight = -1;
    public Boolean onlyRetrieveFromCache;
    public DiskCacheStrategy diskCacheStrategy;
    public DecodeFormat format;
    public Key signature;
    public Transformation transformation;

    public static RequestOptions bitmapTransform(Transformation transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }

    /** Decode options by option; fitCenter scales the result to fit inside the target. */
    public final java.util.Map<com.bumptech.glide.load.Option<?>, Object> options = new java.util.HashMap<>();
    public boolean fitCenter;

    public <T> RequestOptions set(com.bumptech.glide.load.Option<T> option, T value) {
        options.put(option, value);
        return this;
    }

    public RequestOptions fitCenter() {
        fitCenter = true;
        return this;
    }

    public RequestOptions format(DecodeFormat format) {
        this.format = format;
        return this;
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    /** Copies the set values of other over these. */
    public void merge(RequestOptions other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        if (other.overrideWidth != -1) overrideWidth = other.overrideWidth;
        if (other.overrideHeight != -1) overrideHeight = other.overrideHeight;
        if (other.onlyRetrieveFromCache != null) onlyRetrieveFromCache = other.onlyRetrieveFromCache;
        if (other.diskCacheStrategy != null) diskCacheStrategy = other.diskCacheStrategy;
        if (other.format != null) format = other.format;
        if (other.signature != null) signature = other.signature;
        if (other.transformation != null) transformation = other.transformation;
    }
}
