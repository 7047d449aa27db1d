package com.talvetra.framework.glide.diskcache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** One lock per cache key, kept while any thread holds or waits for it. */
final class DiskCacheWriteLocker {
    private final Map<String, ReentrantLock> locks = new HashMap<>();
    private final Map<String, Integer> users = new HashMap<>();

    void acquire(String safeKey) {
        ReentrantLock lock;
        synchronized (this) {
            lock = locks.computeIfAbsent(safeKey, key -> new ReentrantLock());
            users.merge(safeKey, 1, Integer::sum);
        }
        lock.lock();
    }

    void release(String safeKey) {
        ReentrantLock lock;
        synchronized (this) {
            lock = locks.get(safeKey);
            if (users.merge(safeKey, -1, Integer::sum) == 0) {
                users.remove(safeKey);
                locks.remove(safeKey);
            }
        }
        lock.unlock();
    }
}
