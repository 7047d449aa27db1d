/*
 * Region holding two points read from the Map's "start" and "end" entries during construction. The
 * start point is read first.
 */
package view.region;

import android.graphics.Point;

import java.util.Map;

public final class SegmentPoints extends MapBackedBase implements Region {
    
    public final Point startPoint;
    public final Point endPoint;

    public SegmentPoints(Map map) {
        super(map);
        Point pointStart = this.readPoint("start");
        this.startPoint  = pointStart;
        Point pointEnd   = this.readPoint("end");
        this.endPoint    = pointEnd;
    }
}
