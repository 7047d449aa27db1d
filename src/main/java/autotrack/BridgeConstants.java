package autotrack;

import android.util.Log;
import android.view.View;

/** Click tracking of instrumented listeners. */
public final class BridgeConstants {
    private BridgeConstants() {
    }

    public static void trackClick(View view) {
        Log.d("AutoTracker", "click " + view);
    }
}
