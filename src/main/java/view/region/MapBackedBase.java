/*
 * Abstract MapGeometry base, built from a Map, that MapEntity and the rect and segment regions
 * extend.
 */
package view.region;

import geometry.MapGeometry;

import java.util.Map;

public abstract class MapBackedBase extends MapGeometry {

    public MapBackedBase(Map map) {
        super(map);
    }
}
