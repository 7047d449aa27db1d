package radar;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the crash and performance reports know of the app: its context, app id, version, channel,
 * user, start time and the user attributes the app adds. The crash SDK's init fills it.
 */
public final class AppContextHolder {
    public static final AppContextHolder instance = new AppContextHolder();

    public Context context;
    public String appId;
    public long versionCode;
    public String channel = "";
    public String userId = "";
    public final long startTimeMillis = System.currentTimeMillis();
    public final JSONObject userAttributes = new JSONObject();

    private AppContextHolder() {
    }
}
