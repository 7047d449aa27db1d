// Stand-in for Glide's disk LRU cache (com.bumptech.glide.disklrucache), under the names this app calls it by.
package disklru;

import edit.CacheEditor;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import snapshot.CacheValue;

/**
 * One file per key under the directory (keys may hold subfolders). Entries are kept in access
 * order; when the total size passes maxSize the least recently used ones are deleted.
 */
public final class LruDiskStore {
    public final File directory;
    private final long maxSize;
    private final LinkedHashMap<String, Long> sizes = new LinkedHashMap<>(16, 0.75f, true);
    private final Set<String> editing = new HashSet<>();
    private long size;
    private boolean closed;

    private LruDiskStore(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static LruDiskStore open(File directory, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        LruDiskStore store = new LruDiskStore(directory, maxSize);
        store.index(directory, "");
        return store;
    }

    private void index(File dir, String prefix) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(file, prefix + file.getName() + File.separator);
            } else if (!file.getName().endsWith(".tmp")) {
                sizes.put(prefix + file.getName(), file.length());
                size += file.length();
            }
        }
    }

    private void checkOpen() throws IOException {
        if (closed) {
            throw new IOException("cache is closed");
        }
    }

    public synchronized CacheValue get(String key) throws IOException {
        checkOpen();
        if (sizes.get(key) == null) {
            return null;
        }
        return new CacheValue(new File[] {new File(directory, key)});
    }

    /** An editor for the key, or null while another edit of it is open. */
    public synchronized CacheEditor edit(String key) throws IOException {
        checkOpen();
        if (!editing.add(key)) {
            return null;
        }
        return new CacheEditor(this, key, new File(directory, key + ".tmp"));
    }

    /** Publishes the editor's file under its key, or drops it. */
    public static void completeEdit(LruDiskStore cache, CacheEditor editor, boolean success) throws IOException {
        synchronized (cache) {
            cache.editing.remove(editor.key);
            File target = new File(cache.directory, editor.key);
            if (success && editor.getFile().exists()) {
                cache.remove(editor.key);
                if (!editor.getFile().renameTo(target)) {
                    throw new IOException("Cannot commit " + target);
                }
                cache.sizes.put(editor.key, target.length());
                cache.size += target.length();
                cache.trim();
            } else {
                editor.getFile().delete();
            }
        }
    }

    private void trim() {
        while (size > maxSize && !sizes.isEmpty()) {
            String eldest = sizes.keySet().iterator().next();
            remove(eldest);
        }
    }

    public synchronized boolean remove(String key) {
        Long removed = sizes.remove(key);
        if (removed == null) {
            return false;
        }
        size -= removed;
        return new File(directory, key).delete();
    }

    public synchronized void close() {
        closed = true;
    }
}
