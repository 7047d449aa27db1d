// Stand-in for the Photon IM SDK's client: keeps the init settings, the bound user and the login
// state in memory. No server is reached.
package com.cosmos.photon.im;

import android.content.Context;

public class PhotonIMClient {
    public interface PhotonIMSendCallback {
        void onSent(int code, String message, long time);
    }

    private static final PhotonIMClient INSTANCE = new PhotonIMClient();

    private Context context;
    private String appId;
    private String userId;
    private boolean loggedIn;
    public String appVersion;
    public String endpoint;
    public boolean supportGroup;
    public boolean supportFts;
    public boolean debugLog;
    public int serverType;
    public int dbMode;
    public boolean keepConnectedOnBackground;

    public static PhotonIMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean isInited() {
        return appId != null;
    }

    /** Drops the settings, the user and the stored conversations. */
    public void destroy() {
        logout();
        userId = null;
        appId = null;
        PhotonIMDatabase.getInstance().clear();
    }

    public void attachUserId(String userId) {
        this.userId = userId;
    }

    public void detachUserId() {
        logout();
        userId = null;
    }

    public String getCurrentUserId() {
        return userId;
    }

    /** Logs the bound user in; it fails while the client has no app id or no user. */
    public void login() {
        if (appId == null) {
            throw new IllegalStateException("PhotonIMClient is not initialized");
        }
        if (userId == null) {
            throw new IllegalStateException("no user id is bound");
        }
        loggedIn = true;
    }

    public void logout() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
