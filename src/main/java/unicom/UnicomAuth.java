package unicom;

import java.util.HashMap;
import java.util.Map;

import app.auth.BaseAuthProvider;
import app.auth.LoginRequest;
import app.auth.LoginResult;
import app.auth.OffNumberResult;
import app.auth.OfferNumberRequest;

/**
 * Carrier login provider of China Unicom. The carrier's one-tap login service cannot be had here:
 * login and number masking answer "not signed in".
 */
public final class UnicomAuth extends BaseAuthProvider {
    public boolean debugMode;
    public boolean enabled;
    public String token;

    @Override
    public int getISPType() {
        return 3;
    }

    @Override
    public Map getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", config.unicomAppId);
        map.put("token", token);
        return map;
    }

    @Override
    public void loginAuth(LoginRequest loginRequest) {
        loginAuth(loginRequest, config.timeout);
    }

    @Override
    public void loginAuth(LoginRequest loginRequest, long timeout) {
        this.loginRequest = loginRequest;
        LoginResult result = new LoginResult();
        result.desc = "not signed in";
        notifyLoginResult(result);
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest) {
        offerNumber(offerNumberRequest, config.timeout);
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest, long timeout) {
        this.offerNumberRequest = offerNumberRequest;
        OffNumberResult result = new OffNumberResult();
        result.desc = "not signed in";
        notifyOffNumberResult(result);
    }
}
