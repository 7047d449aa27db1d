package app.bridge;

import android.util.Log;
import android.view.View;

/**
 * Hooks of the click auto-tracker that instrumented listeners call.
 */
public final class BridgeConstants {
    /** Read by instrumented dialog listeners. */
    public static int trackerFlag;

    public static void trackClick(View view) {
        Log.d("MAT", "click " + (view == null ? "null" : view.getClass().getName() + "#" + view.getId()));
    }
}
