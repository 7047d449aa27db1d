package collections;

import java.util.Collection;

/** Array helpers. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    public static <T> java.util.ArrayList<T> toArrayList(T[] items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }

    /** Adds every item of the array to the collection. */
    public static <T> void addAll(T[] items, Collection<? super T> target) {
        for (T item : items) {
            target.add(item);
        }
    }
}
