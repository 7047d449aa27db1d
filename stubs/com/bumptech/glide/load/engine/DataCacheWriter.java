// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import java.io.File;

/** Writes fetched source data into the disk cache through its encoder. */
public final class DataCacheWriter<T> implements DiskCache.Writer {
    public final Encoder<T> encoder;
    public final T data;
    public final Options options;

    public DataCacheWriter(Encoder<T> encoder, T data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
