// Stand-in for androidx.collection.LruCache (AndroidX is not served as a jar): the framework's
// android.util.LruCache does the same work.
package androidx.collection;

public class LruCache<K, V> extends android.util.LruCache<K, V> {
    public LruCache(int maxSize) {
        super(maxSize);
    }
}
