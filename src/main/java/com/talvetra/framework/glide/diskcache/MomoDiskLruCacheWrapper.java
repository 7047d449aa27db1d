/*
 * Implements Glide's DiskCache on top of an LruDiskStore that opens lazily: the constructor starts
 * a background open, and every later call goes through the synchronized getDiskCache to share that
 * one store. Keys pass through DiskCacheKeyGenerator, so files land in nested directories. put
 * holds a per-key write lock, skips keys that already exist, encodes into the editor's file, and
 * then either commits or aborts. On a failure, get drops the store so the next call reopens it, at
 * most three times.
 */
package com.talvetra.framework.glide.diskcache;

import android.util.Log;

import com.cosmos.mdlog.MDLog;

import edit.CacheEditor;

import com.bumptech.glide.load.engine.DataCacheWriter;

import app.adloader.util.TaskExecutor;

import disklru.DiskFiles;
import disklru.LruDiskStore;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;

import snapshot.CacheValue;

public class MomoDiskLruCacheWrapper implements DiskCache {


    private static final String TAG = "DiskLruCacheWrapper";
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;


    private final SafeKeyGenerator safeKeyGenerator;
    private final File directory;
    private final long maxSize;
    private final DiskCacheWriteLocker writeLocker = new DiskCacheWriteLocker();
    private final int appVersion;
    private LruDiskStore diskLruCache;
    /**
     * The counter only goes up, so only the first three get failures drop the store; later
     * failures leave the current store in place.
     */
    private final int RESET_MAX_COUNT = 3;
    private int currentResetCount = 0;
    /**
     * Recorded when the background open is queued and used only to log how long after that the
     * store actually opened.
     */
    private long appStart;

    @Deprecated
    public MomoDiskLruCacheWrapper(File directory, long maxSize, int appVersion) {
        this.directory = directory;
        this.maxSize = maxSize;
        this.appVersion = appVersion;
        this.safeKeyGenerator = new DiskCacheKeyGenerator();
        // Starting the open here moves the cost of scanning the directory off whichever thread
        // makes the first request.
        preLoadDiskCacheInit();
    }

    public static DiskCache create(File directory, long maxSize, int appVersion) {
        return new MomoDiskLruCacheWrapper(directory, maxSize, appVersion);
    }

    /**
     * Synchronized so the background preload and request threads cannot open the store twice; the
     * first caller opens it and the others wait, then reuse it.
     */
    private synchronized LruDiskStore getDiskCache() throws IOException {
        if (diskLruCache == null) {
            long diskCacheInitTime = System.currentTimeMillis();
            MDLog.i("opmTest", "disk cache init at " + diskCacheInitTime + " after " + (diskCacheInitTime - appStart) + " ms");
            diskLruCache = LruDiskStore.open(directory, maxSize);
            MDLog.i("opmTest", "open disk cache cost " + (System.currentTimeMillis() - diskCacheInitTime) + " ms in thread" + Thread.currentThread().getId());
        }
        return diskLruCache;
    }

    private void preLoadDiskCacheInit() {
        appStart = System.currentTimeMillis();
        // If the open throws, the field stays null and the next getDiskCache call tries again.
        TaskExecutor.execute(2, new Runnable() {
            @Override
            public void run() {
                try {
                    getDiskCache();
                } catch (IOException e) {
                    MDLog.e("opmTest", "preLoadDiskCacheInit" + e.getMessage());
                }
            }
        });
    }

    /**
     * With the field cleared, the next getDiskCache call reopens the store from the directory.
     */
    private synchronized void resetDiskCache() {
        diskLruCache = null;
    }

    /**
     * The reset in finally runs even when close or the delete fails, so the next access always
     * opens a fresh store.
     */
    @Override
    public synchronized void clear() {
        try {
            LruDiskStore diskCacheClone = getDiskCache();
            diskCacheClone.close();
            DiskFiles.deleteContents(diskCacheClone.directory);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to clear disk cache or disk cache cleared externally",
                        e);
            }
        } finally {
            resetDiskCache();
        }
    }

    /**
     * Errors are only logged, and a key that is missing is simply not there to remove.
     */
    public void delete(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            getDiskCache().remove(safeKey);
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to delete from disk cache", e);
            }
        }
    }

    @Override
    public File get(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Get: Obtained: " + safeKey + " for for Key: " + key);
        }
        CacheValue value = null;
        try {
            value = getDiskCache().get(safeKey);
            if (value != null) {
                // Entries are read as holding a single file, so index 0 is the cached data.
                return ((File[]) value.files)[0];
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to get from disk cache", e);
            }

            //处理reset 机制
            if (RESET_MAX_COUNT > currentResetCount) {
                // After the third failure the count is 3, the check 3 > 3 fails, and from the
                // fourth failure on only the warning is logged.
                currentResetCount += 1;
                resetDiskCache();
                MDLog.d("opmTest", "diskCache get error: " + e.getMessage() + " reset: " + currentResetCount);
            }
        }

        return null;
    }

    @Override
    public void put(Key key, DiskCache.Writer writer) {
        // Puts of the same key wait on each other; the finally below releases the lock even after
        // an early return or an exception.
        String safeKey = safeKeyGenerator.getSafeKey(key);
        writeLocker.acquire(safeKey);
        try {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, "Put: Obtained: " + safeKey + " for for Key: " + key);
            }
            try {
                LruDiskStore diskCache = getDiskCache();
                // An entry that already exists was written by an earlier put, so encoding is
                // skipped and the existing file is kept.
                CacheValue current = diskCache.get(safeKey);
                if (current != null) {
                    return;
                }

                // A null editor means the key is already being edited; the IllegalStateException
                // is not an IOException, so it escapes the inner catch and reaches the caller
                // after the lock is released.
                CacheEditor editor = diskCache.edit(safeKey);
                if (editor == null) {
                    throw new IllegalStateException("Had two simultaneous puts for: " + safeKey);
                }
                try {
                    File file = editor.getFile();
                    // The key's nested directories may not exist yet; a failed mkdirs is only
                    // logged.
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists() && !parentFile.mkdirs()) {
                        MDLog.e("ImageLoader_disk", "缓存分级失败:" + file.getAbsolutePath());
                    }
                    // writer must be a DataCacheWriter; anything else throws ClassCastException.
                    DataCacheWriter writeResource = (DataCacheWriter) writer;
                    Encoder encoder = (Encoder) writeResource.encoder;
                    Object data = writeResource.data;
                    Options options = (Options) writeResource.options;
                    // A false result leaves the editor uncommitted, so the finally block aborts
                    // it.
                    boolean success = encoder.encode(data, file, options);
                    if (success) {
                        // The committed flag is set only after completeEdit returns, so if
                        // completeEdit throws, the finally block still aborts.
                        LruDiskStore.completeEdit((LruDiskStore) editor.cache, editor, true);
                        editor.committed = true;
                    }
                } finally {
                    // An IOException from abort is dropped, because the write has already failed.
                    if (!editor.committed) {
                        try {
                            editor.abort();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                }
            } catch (IOException e) {
                // IO failures are logged and not thrown, because DiskCache.put has no way to
                // return an error.
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Unable to put to disk cache", e);
                }
                MDLog.d("opmTest", "diskCache put error: " + e.getMessage());
            }
        } finally {
            writeLocker.release(safeKey);
        }
    }
}
