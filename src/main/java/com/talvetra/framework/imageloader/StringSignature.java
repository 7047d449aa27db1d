/*
 * Glide cache key that depends only on an int version. equals and hashCode compare that version
 * alone, and updateDiskCacheKey feeds it into the disk-cache digest, so signatures with equal
 * versions share cache entries.
 */
package com.talvetra.framework.imageloader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

/**
 * 自定义的 Signature, 用于缓存键值的处理
 * <pre>
 * new StringSignature(version)  当一个资源修改后，使用新的version可以使图片刷到最新
 * </pre>
 *
 */
public class StringSignature implements Key {
    private int currentVersion;

    public StringSignature(int version) {
        this.currentVersion = version;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof StringSignature) {
            StringSignature other = (StringSignature) o;
            return currentVersion == other.currentVersion;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return currentVersion;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The int goes in as four big-endian bytes at the start of a 32-byte buffer, and the whole
        // array is digested, so the 28 trailing zero bytes are part of every key.
        messageDigest.update(ByteBuffer.allocate(32)
                .putInt(currentVersion)
                .array());
    }
}
