/*
 * Connects the CtAuth SDK to the app's BaseAuthProvider login flow. init configures CtAuth once
 * per instance, using the telecom credentials from AuthConfig. offerNumber sets the SDK timeouts,
 * records startTime and starts a pre-login request whose result goes to a PushPacketHandler.
 * loginAuth reports a LoginResult built from the stored authCode and accessCode fields, so those
 * fields must already hold values when it runs. sendReport uploads the time elapsed since
 * startTime on a new thread.
 */
package telecom.auth;

import app.auth.AuthConfig;
import app.auth.BaseAuthProvider;
import app.auth.LoginRequest;
import app.auth.LoginResult;
import app.auth.OfferNumberRequest;
import app.callback.PushPacketHandler;
import app.ctccauth.CtccAuthManager;
import app.net2.HttpClientHolder;
import app.net2.LogUploader;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import java.util.HashMap;
import java.util.Map;

public final class TelecomAuthLogin
        extends BaseAuthProvider {

    /** The application Context. */
    public Context context;

    public String appId;

    public String accessCode;

    public String authCode;

    /** Start time of the pre-login request, used to compute the elapsed time */
    public long     startTime;
    /**
     * Makes sure CtAuth is configured only once per instance, even when init is called again.
     */
    public boolean  initialized;

    public TelecomAuthLogin() {
        this.initialized = false;
    }

    @Override
    public final int getISPType() {
        return 2;
    }

    @Override
    public final Map getRequestBodyMap() {
        // "source" is fixed at "10000", the same value sendReport passes to LogUploader.
        HashMap hashMap = new HashMap();
        hashMap.put("appid", this.appId);
        hashMap.put("access_code", this.accessCode);
        hashMap.put("auth_code", this.authCode);
        hashMap.put("source", "10000");
        return hashMap;
    }

    @Override
    public final int init(AuthConfig authConfig) {
        // super.init runs on every call, including calls where the flag skips the rest of this
        // method.
        super.init(authConfig);

        if (!this.initialized) {
            this.initialized = true;

            // The application context is stored instead of the caller's context, so this field
            // does not hold a shorter-lived Context.
            this.context = authConfig.context.getApplicationContext();
            this.appId = authConfig.appId;
            // The SDK key comes from telecomAppId, and the secret comes from telecomAppKey.
            String appKey = authConfig.telecomAppId;
            String appSecret = authConfig.telecomAppKey;

            // CtAuth gets a CtccAuthManager only when debug is set; otherwise it gets null.
            if (authConfig.debug) {
                CtAuth.getInstance().init(this.context, appKey, appSecret, new CtccAuthManager(13));
            } else {
                CtAuth.getInstance().init(this.context, appKey, appSecret, null);
            }
        }

        // Returns 2 whether or not this call performed the initialization.
        return 2;
    }

    @Override
    public final void loginAuth(LoginRequest loginRequest) {
        this.loginRequest = loginRequest;
        // Uses the timeout from the base class config.
        TelecomAuthLogin.this.loginAuth(loginRequest, config.timeout);
    }

    @Override
    public final void offerNumber(OfferNumberRequest offerNumberRequest) {
        this.offerNumberRequest = offerNumberRequest;
        TelecomAuthLogin.this.offerNumber(offerNumberRequest, config.timeout);
    }

    @Override
    public final void loginAuth(LoginRequest loginRequest, long timeout) {
        this.loginRequest = loginRequest;
        LoginResult loginResult = new LoginResult();
        loginResult.token = this.authCode;
        loginResult.success = true;
        loginResult.accessCode = this.accessCode;
        notifyLoginResult(loginResult);
    }

    @Override
    public final void offerNumber(OfferNumberRequest offerNumberRequest, long timeout) {
        TelecomAuthLogin telecomAuth = this;
        telecomAuth.offerNumberRequest = offerNumberRequest;

        CtSetting ctSetting = new CtSetting();
        // The long timeout is narrowed to int, so large values wrap; for example, 3000000000L
        // becomes -1294967296. The same value is used for the connect, read and total limits.
        int timeoutInt = (int) timeout;
        ctSetting.setConnTimeout(timeoutInt);
        ctSetting.setReadTimeout(timeoutInt);
        ctSetting.setTotalTimeout(timeoutInt);

        // Recorded before the request starts, so the elapsed time in sendReport covers the whole
        // pre-login round trip.
        telecomAuth.startTime = System.currentTimeMillis();

        CtAuth.getInstance().requestPreLogin(ctSetting, new PushPacketHandler(telecomAuth));
    }

    /**
     * Elapsed time is the current time minus startTime; for example, a start at 1000 ms and a
     * report at 1450 ms gives 450. Each call starts its own upload thread.
     */
    public static void sendReport(TelecomAuthLogin baseAuthProvider, boolean isSuccess, String data) {
        HttpClientHolder holder = HttpClientHolder.INSTANCE;
        String appId = baseAuthProvider.appId;
        long elapsed = System.currentTimeMillis() - baseAuthProvider.startTime;

        LogUploader task = new LogUploader(holder, appId, "10000", data, isSuccess, 1, elapsed);
        new Thread(task).start();
    }
}
