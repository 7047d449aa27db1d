/*
 * Region that reads a single Rect from its Map once, through readRect, during construction.
 */
package view.region;

import android.graphics.Rect;

import java.util.Map;

public final class RectArea extends MapBackedBase implements Region {
    
    public final Rect rect;

    public RectArea(Map map) {
        super(map);
        Rect rectArea = this.readRect();
        this.rect     = rectArea;
    }
}
