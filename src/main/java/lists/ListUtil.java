package lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Builds a list of the given values, in order. */
public final class ListUtil {
    private ListUtil() {}

    public static List<Object> of(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
