package app.auth;

import android.content.Context;

/** Carrier login settings handed to AuthProvider.init. */
public final class AuthConfig {
    public Context context;
    public String appId;
    public String mobileAppId;
    public String mobileAppKey;
    public String unicomAppId;
    public String unicomAppKey;
    public String telecomAppId;
    public String telecomAppKey;
    public long timeout;
    public boolean debug;
}
