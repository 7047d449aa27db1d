package com.talvetra.framework.glide.load.model;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes a fetched image stream into its disk cache file as it came, through a pooled buffer. */
public class MomoStreamEncoder implements Encoder<InputStream> {
    private final ArrayPool arrayPool;

    public MomoStreamEncoder(ArrayPool arrayPool) {
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean encode(InputStream data, File file, Options options) {
        byte[] buffer = arrayPool.get(64 * 1024, byte[].class);
        try (OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = data.read(buffer)) != -1;) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            arrayPool.put(buffer);
        }
    }
}
