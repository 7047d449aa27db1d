package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The string decoder of the device and network code; the type also names the custom network setup handed to
 * the mediation SDK init.
 */
public class NetworkUtils {
    /** Runs a queued task on the calling thread. */
    public static void runTask(Runnable task) {
        task.run();
    }

    /** Returns the bytes as they are, read as UTF-8. */
    public static String doNativeCommand(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The active network for a log line: {"connected": bool, "type": name}; empty without a context. */
    public static JSONObject getNetworkInfoJson(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        if (context == null) {
            return json;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        json.put("connected", info != null && info.isConnected());
        json.put("type", info != null ? info.getTypeName() : "none");
        return json;
    }
}
