// Stand-in for Glide's disk LRU cache (com.bumptech.glide.disklrucache), under the names this app calls it by.
package edit;

import java.io.File;
import java.io.IOException;

/** An open edit: write the file, then commit it with LruDiskStore.completeEdit or abort. */
public final class CacheEditor {
    public final Object cache;
    public final String key;
    private final File file;
    public boolean committed;

    public CacheEditor(Object cache, String key, File file) {
        this.cache = cache;
        this.key = key;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public void abort() throws IOException {
        disklru.LruDiskStore.completeEdit((disklru.LruDiskStore) cache, this, false);
    }
}
