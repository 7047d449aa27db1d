// Stand-in for Glide's disk LRU cache (com.bumptech.glide.disklrucache), under the names this app calls it by.
package snapshot;

/** The files of one entry. */
public final class CacheValue {
    public final Object files;

    public CacheValue(java.io.File[] files) {
        this.files = files;
    }
}
