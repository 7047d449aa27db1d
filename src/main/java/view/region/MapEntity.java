/*
 * Region whose only data is the Map handed to MapGeometry.
 */
package view.region;

import java.util.Map;

public final class MapEntity extends MapBackedBase implements Region {

    public MapEntity(Map map) {
        super(map);
    }
}
