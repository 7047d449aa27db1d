/*
 * Geometry that reads its offset point from the Map's "offset" entry once, during construction.
 */
package view.region;

import android.graphics.Point;

import java.util.Map;

public final class OffsetPointsAlt extends PointMapBase {
    
    public final Point offsetPoint;

    public OffsetPointsAlt(Map map) {
        super(map);
        Point pointOffset = this.readPoint("offset");
        this.offsetPoint  = pointOffset;
    }
}
