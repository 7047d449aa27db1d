package app.util2;

import android.app.Activity;

import com.lorradex.wrappers.ChannelMessageHandler;

import app.push.ActivityBinding;

// Ad state shared between the loaders and their callbacks
public final class UrlUtils {
    // Id of the full-screen load in progress; a callback with another id is stale
    public static int loadId;
    public static ChannelMessageHandler loadedAd;
    // The loaded ad still waiting to be shown automatically
    public static ChannelMessageHandler displayAd;
    public static Activity activity;
    public static ActivityBinding activityBinding;
    public static boolean autoShowing;
}
