package collections;

import java.util.ArrayList;
import java.util.Collection;

/** List helpers. */
public final class ListUtils {

    private ListUtils() {
    }

    /** A new list with the items, in order. */
    public static <T> ArrayList<T> toArrayList(Collection<T> items) {
        return new ArrayList<>(items);
    }
}
