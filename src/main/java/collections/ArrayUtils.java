package collections;

import java.util.Collection;

/** Array helpers. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** Adds every item of the array to the collection. */
    public static <T> void addAll(T[] items, Collection<? super T> target) {
        for (T item : items) {
            target.add(item);
        }
    }
}
