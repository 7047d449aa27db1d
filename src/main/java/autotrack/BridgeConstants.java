package autotrack;

import android.view.View;

/** Click tracking of instrumented listeners. */
public final class BridgeConstants {
    private BridgeConstants() {
    }

    public static void trackClick(View view) {
        app.bridge.BridgeConstants.trackClick(view);
    }
}
