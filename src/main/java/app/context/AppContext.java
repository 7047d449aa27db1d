package app.context;

import android.content.Context;

import org.json.JSONObject;

// The application context, set by MainApplication.onCreate
public final class AppContext {
    public static Context sContext;
    /** The host app's event log that pay events also go to; null when the host gives none. */
    public static ToBAppLog toBAppLog;

    /** An event log taking an event name and its parameters. */
    public interface ToBAppLog {
        void onEventV3(String event, JSONObject params);

        /** Sends the events it holds. */
        void flush();
    }

    public static Context getContext() {
        return sContext;
    }
}
