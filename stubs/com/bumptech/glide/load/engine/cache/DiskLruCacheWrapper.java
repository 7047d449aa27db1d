// Stand-in for the Glide image library (com.bumptech.glide): only the members this app calls.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;
import java.io.File;
import java.security.MessageDigest;

/** Disk cache of one file per key in a folder, named by the SHA-256 of the key. */
public class DiskLruCacheWrapper implements DiskCache {
    private final File directory;

    protected DiskLruCacheWrapper(File directory) {
        this.directory = directory;
    }

    public static DiskCache create(File directory, long maxSize) {
        return new DiskLruCacheWrapper(directory);
    }

    public static String safeKey(Key key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDiskCacheKey(digest);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public File get(Key key) {
        File file = new File(directory, safeKey(key));
        return file.exists() ? file : null;
    }

    @Override
    public synchronized void put(Key key, Writer writer) {
        directory.mkdirs();
        File tmp = new File(directory, safeKey(key) + ".tmp");
        if (writer.write(tmp)) {
            tmp.renameTo(new File(directory, safeKey(key)));
        }
        tmp.delete();
    }

    @Override
    public void delete(Key key) {
        new File(directory, safeKey(key)).delete();
    }

    @Override
    public void clear() {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
