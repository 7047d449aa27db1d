// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load;

import java.io.File;

/** Writes data of type T into a file of the disk cache. */
public interface Encoder<T> {
    boolean encode(T data, File file, Options options);
}
