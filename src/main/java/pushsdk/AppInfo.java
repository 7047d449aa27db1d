package pushsdk;

import android.text.TextUtils;

// The app's push registration as stored: credentials, the regId the service gave and the environment it was made in
public class AppInfo {
    public String appId;
    public String appToken;
    public String regId;
    public String regSecret;
    public String versionName;
    public String deviceId;
    public int envType = 1;
    public boolean valid;

    public boolean matches(String appId, String appToken) {
        return TextUtils.equals(this.appId, appId) && TextUtils.equals(this.appToken, appToken);
    }
}
