package ad.bridge;

import android.os.Environment;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

public final class ServiceHelper {
    // External storage can't take files while it is not mounted read-write
    public static boolean shouldSkipExternalStorage() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // Fills a tiny data item from its stored form, a UTF-8 JSON object {id, channel, extras}
    public static void deserialize(PushMessage item, byte[] data) throws org.json.JSONException {
        JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        item.id = json.optString("id", null);
        item.channel = json.optString("channel", null);
        JSONObject extras = json.optJSONObject("extras");
        if (extras != null) {
            item.extras = new HashMap<>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                item.extras.put(key, extras.optString(key));
            }
        }
    }
}
