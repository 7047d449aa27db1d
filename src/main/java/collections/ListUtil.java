package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** List helpers; Pigeon replies use a one-value success list, or an error list. */
public final class ListUtil {
    private ListUtil() {}

    public static List<Object> singletonList(Object value) {
        return Collections.singletonList(value);
    }

    public static List<Object> toList(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** A mutable list holding the given items in order. */
    public static <T> List<T> listOf(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
