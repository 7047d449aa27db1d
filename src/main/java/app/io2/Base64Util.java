package app.io2;

import java.util.HashMap;
import java.util.Map;

/** Base64 helpers of the native bridge, and the ECPM map of a shown ad. */
public final class Base64Util {
    private Base64Util() {
    }

    /** Called before the bridge's first command; android.util.Base64 needs no setup. */
    public static void init() {
    }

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
