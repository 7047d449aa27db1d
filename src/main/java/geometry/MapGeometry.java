package geometry;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Map;

/**
 * Reads geometry out of a map of numbers, such as the arguments of a channel call.
 */
public abstract class MapGeometry {
    public final Map map;

    public MapGeometry(Map map) {
        this.map = map;
    }

    /** The point stored under key as a map with "x" and "y"; null when the key is absent. */
    public final Point readPoint(String key) {
        Object value = map.get(key);
        if (!(value instanceof Map)) {
            return null;
        }
        Map point = (Map) value;
        return new Point(readInt(point, "x"), readInt(point, "y"));
    }

    /** The rectangle given by the "left", "top", "right" and "bottom" entries of the map. */
    public final Rect readRect() {
        return new Rect(readInt(map, "left"), readInt(map, "top"), readInt(map, "right"), readInt(map, "bottom"));
    }

    private static int readInt(Map from, String key) {
        Object value = from.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
