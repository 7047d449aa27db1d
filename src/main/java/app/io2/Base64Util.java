package app.io2;

import java.util.HashMap;
import java.util.Map;

public final class Base64Util {
    // The ECPM fields of a shown ad with the caller's extra entries
    public static Map<String, Object> getEcpmMap(Map<String, Object> ecpm, Map<String, Object> extra) {
        Map<String, Object> map = new HashMap<>();
        if (ecpm != null) {
            map.putAll(ecpm);
        }
        if (extra != null) {
            map.putAll(extra);
        }
        return map;
    }
}
