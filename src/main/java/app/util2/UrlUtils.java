package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lorradex.wrappers.ChannelMessageHandler;

import app.push.ActivityBinding;
import stat.StatContext;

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
    // FDT page logging: on when the debugger asked for logs, with the listener that sends them
    public static boolean logOpen;
    public static Object logListener;
    // FDT: connected to the debugger, with the listeners of its connect, data and errors
    public static boolean fdtConnected;
    public static Object connectListener;
    public static Object dataListener;
    public static Object errorListener;
    // FDT: the page URL cached for the debugger, and whether URL reporting is on
    public static String cachedUrl;
    public static boolean urlEnabled;

    /** The URL without its query, as the pay page's load log records it. */
    public static String summarize(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }

    /** A tel: link opens the dialer instead of loading in the pay page; other URLs are not special. */
    public static boolean handleSpecialUrl(StatContext statContext, Activity activity, String url) {
        if (url == null || !url.startsWith("tel:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
        } catch (Throwable e) {
            if (statContext != null) {
                statContext.recorder.putError("biz", e.getClass().getSimpleName(), url);
            }
        }
        return true;
    }

    /** A page's console error goes to the error log under the page's report tag. */
    public static void reportConsoleError(String url, String tag, String message) {
        Log.e(tag != null ? tag : "MKWebView", "console error at " + url + ": " + message);
    }
}
