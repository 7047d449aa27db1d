// Stand-in for Flutter's PlatformPlugin: keeps the system chrome style of its activity (no drawing).
package io.flutter.plugin.platform;

import android.app.Activity;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

public class PlatformPlugin {
    private final Activity activity;
    private PlatformChannel.SystemChromeStyle currentTheme;

    public PlatformPlugin(Activity activity) {
        this.activity = activity;
    }

    /** Applies the status bar colour of the current style to the activity's window. */
    public void updateSystemUiOverlays() {
        if (currentTheme != null && currentTheme.statusBarColor != null && activity.getWindow() != null) {
            activity.getWindow().setStatusBarColor(currentTheme.statusBarColor);
        }
    }
}
