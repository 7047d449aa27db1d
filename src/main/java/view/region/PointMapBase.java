/*
 * Abstract MapGeometry base, built from a Map, that OffsetPoints and OffsetPointsAlt extend.
 */
package view.region;

import geometry.MapGeometry;

import java.util.Map;

public abstract class PointMapBase extends MapGeometry {

    public PointMapBase(Map map) {
        super(map);
    }
}
