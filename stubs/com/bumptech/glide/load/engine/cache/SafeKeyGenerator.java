// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;

/** File-name-safe text for a cache key: the SHA-256 of the key in hex. */
public class SafeKeyGenerator {
    public String getSafeKey(Key key) {
        return DiskLruCacheWrapper.safeKey(key);
    }
}
