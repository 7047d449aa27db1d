package radar;

import org.json.JSONObject;

/** One performance report: its fields are filled into {@link #info}. */
public class RadarEvent {
    public final JSONObject info = new JSONObject();
}
