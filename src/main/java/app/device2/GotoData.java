package app.device2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The registration payload sent for a new device id. */
public final class GotoData {
    private GotoData() {
    }

    public static String build(Context context, String target) {
        try {
            return new JSONObject().put("target", target).put("package", context.getPackageName()).toString();
        } catch (JSONException e) {
            return target;
        }
    }
}
