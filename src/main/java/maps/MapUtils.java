package maps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import pairs.KeyValuePair;

public final class MapUtils {
    // A map of the pairs, in their order
    @SafeVarargs
    public static <K, V> Map<K, V> linkedMapOf(KeyValuePair<? extends K, ? extends V>... pairs) {
        return putAll(new LinkedHashMap<>(), pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> pairsToMap(KeyValuePair<? extends K, ? extends V>... pairs) {
        return putAll(new HashMap<>(), pairs);
    }

    private static <K, V> Map<K, V> putAll(Map<K, V> map, KeyValuePair<? extends K, ? extends V>[] pairs) {
        for (KeyValuePair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
