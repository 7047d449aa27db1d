// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;
import java.io.File;

/** Files kept per key. */
public interface DiskCache {
    File get(Key key);

    void put(Key key, Writer writer);

    void delete(Key key);

    void clear();

    /** Makes the disk cache, or null when its folder cannot be had. */
    interface Factory {
        DiskCache build();
    }

    interface Writer {
        boolean write(File file);
    }
}
