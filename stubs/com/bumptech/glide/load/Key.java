// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Identifies a source or a result in the caches. */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);
}
