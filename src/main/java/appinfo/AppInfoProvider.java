package appinfo;

import org.json.JSONObject;

/** Takes a verification result to the page that asked for it. */
public interface AppInfoProvider {
    void deliver(JSONObject result);
}
