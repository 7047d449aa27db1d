// Stand-in for the China Mobile one-tap login SDK's AuthnHelper: there is no carrier network or signed-in SIM here,
// so the number pre-fetch (getPhoneInfo) and the login (loginAuth) answer "not signed in" to the listener.
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static final AuthnHelper INSTANCE = new AuthnHelper();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        loginAuth(appId, appKey, listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        try {
            listener.onGetTokenComplete(new JSONObject().put("resultCode", "200027").put("resultDesc", "not signed in"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
