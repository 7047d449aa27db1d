package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Lists for Pigeon replies: a one-value success list, or an error list. */
public final class ListUtil {
    private ListUtil() {}

    public static List<Object> singletonList(Object value) {
        return Collections.singletonList(value);
    }

    public static List<Object> toList(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
