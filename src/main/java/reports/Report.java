package reports;

import org.json.JSONArray;
import org.json.JSONObject;

import radar.RadarEvent;

/** A radar report of a leak or a slow method: its stack, the method-beat history and its fields. */
public class Report extends RadarEvent {
    public JSONArray stack;
    public JSONArray history;

    public JSONObject getPayload() {
        return info;
    }
}
