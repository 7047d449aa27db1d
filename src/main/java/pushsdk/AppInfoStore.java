package pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import pushcore.AppUtils;

// Keeps the app's push registration (AppInfo) in the "mipush" prefs
public final class AppInfoStore {
    private static AppInfoStore instance;
    public final Context context;
    public final AppInfo appInfo = new AppInfo();

    private AppInfoStore(Context context) {
        this.context = context;
        SharedPreferences prefs = getPreferences(context);
        appInfo.appId = prefs.getString("appId", null);
        appInfo.appToken = prefs.getString("appToken", null);
        appInfo.regId = prefs.getString("regId", null);
        appInfo.regSecret = prefs.getString("regSec", null);
        appInfo.versionName = prefs.getString("vName", null);
        appInfo.deviceId = prefs.getString("devId", null);
        appInfo.valid = prefs.getBoolean("valid", true) && appInfo.regId != null;
        appInfo.envType = prefs.getInt("envType", 1);
    }

    public static synchronized AppInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    public void clear() {
        getPreferences(context).edit().clear().commit();
        appInfo.appId = null;
        appInfo.appToken = null;
        appInfo.regId = null;
        appInfo.regSecret = null;
        appInfo.versionName = null;
        appInfo.deviceId = null;
        appInfo.valid = false;
        appInfo.envType = 1;
    }

    // Keeps the credentials of a registration in progress; it is valid once the service gives a regId
    public void save(String appId, String appToken, String secret) {
        appInfo.appId = appId;
        appInfo.appToken = appToken;
        appInfo.regSecret = secret;
        appInfo.versionName = AppUtils.getVersionName(context, context.getPackageName());
        getPreferences(context).edit().putString("appId", appId).putString("appToken", appToken)
                .putString("regSec", secret).putString("vName", appInfo.versionName).commit();
    }

    public void saveVersionName(String versionName) {
        appInfo.versionName = versionName;
        getPreferences(context).edit().putString("vName", versionName).commit();
    }

    public void saveDeviceId(String deviceId) {
        appInfo.deviceId = deviceId;
        getPreferences(context).edit().putString("devId", deviceId).commit();
    }
}
