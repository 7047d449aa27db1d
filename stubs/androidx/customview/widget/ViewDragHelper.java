// Stand-in for AndroidX customview's ViewDragHelper: settling only; nothing is dragged here.
package androidx.customview.widget;

public class ViewDragHelper {
    /** True while a settle is still moving the captured view; the stand-in never starts one. */
    public boolean continueSettling(boolean deferCallbacks) {
        return false;
    }
}
