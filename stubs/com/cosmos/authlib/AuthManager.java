// Stand-in for the Cosmos carrier-login SDK's AuthManager: reaches no carrier and signs no one in. init answers the
// type of the carrier provider that the app's authUtil picks from the credentials and the SIM (-1: none), and
// offerNumber and loginAuth hand over to that provider; without one they answer a failed result on the main thread,
// unless a test's own call to setTestResults gave other answers.
package com.cosmos.authlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.auth.AuthConfig;
import app.auth.BaseAuthProvider;
import app.util.authUtil;
import app.auth.AuthEventListener;
import app.auth.AuthHandler;
import app.auth.LoginResult;
import app.auth.OffNumberResult;

public class AuthManager {
    private static int testIspType = -1;
    private static OffNumberResult testOffNumber;
    private static LoginResult testLogin;

    public AuthConfig config;
    // The carrier provider init chose, null for none
    private BaseAuthProvider provider;

    public AuthManager(Context context) {
    }

    /** The one instance is the app's holder (auth.AuthHolder). */
    public static AuthManager getInstance() {
        return auth.AuthHolder.authManager;
    }

    /** For tests only: the carrier type init answers, and the results of offerNumber and loginAuth (null: failed). */
    public static void setTestResults(int ispType, OffNumberResult offNumber, LoginResult login) {
        testIspType = ispType;
        testOffNumber = offNumber;
        testLogin = login;
    }

    public int init(AuthConfig config) {
        if (config == null) {
            throw new IllegalStateException("authManagerConfig must not be null!");
        }
        this.config = config;
        provider = null;
        if (testIspType != -1) {
            return testIspType;
        }
        // The SDK's provider choice (authUtil, from the credentials and the SIM), set up: the chosen carrier's type, -1 for none.
        provider = authUtil.selectAuthProvider(config);
        return provider == null ? -1 : provider.init(config);
    }

    public void offerNumber(AuthHandler handler, long timeoutMs) {
        if (testOffNumber == null && provider != null) {
            provider.offerNumber(handler::onOfferNumberResult, timeoutMs);
            return;
        }
        OffNumberResult result = testOffNumber;
        if (result == null) {
            result = new OffNumberResult();
            result.desc = "no carrier network";
        }
        OffNumberResult answer = result;
        new Handler(Looper.getMainLooper()).post(() -> handler.onOfferNumberResult(answer));
    }

    public void loginAuth(AuthEventListener listener, long timeoutMs) {
        if (testLogin == null && provider != null) {
            provider.loginAuth(listener::onLoginResult, timeoutMs);
            return;
        }
        LoginResult result = testLogin;
        if (result == null) {
            result = new LoginResult();
            result.desc = "not signed in";
        }
        LoginResult answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoginResult(answer));
    }
}
