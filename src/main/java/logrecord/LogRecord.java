package logrecord;

import org.json.JSONException;
import org.json.JSONObject;

/** A queued log line; the flush task sends its JSON text. */
public class LogRecord {
    public String category;
    public String action;
    public String label;
    public JSONObject payload;
    public JSONObject extraPayload;

    @Override
    public String toString() {
        try {
            return new JSONObject().put("category", category).put("action", action).put("label", label)
                    .put("payload", payload).put("extra", extraPayload).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
