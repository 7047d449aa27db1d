// Stand-in for Glide's Option: only the cache-key updater type.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public final class Option<T> {
    public interface CacheKeyUpdater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
