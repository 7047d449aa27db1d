package unicom;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth.AuthConfig;
import app.auth.CarrierAuthProvider;
import app.auth.LoginRequest;
import app.auth.LoginResult;
import app.auth.OffNumberResult;
import app.auth.OfferNumberRequest;

import com.unicom.xiaowo.account.shield.UniAccountHelper;

/**
 * Carrier login provider of China Unicom: the number pre-fetch and the login ask the China Unicom SDK's pre-login
 * (UniAccountHelper.login), whose resultCode "0" is success; the login token is that pre-login's access code.
 */
public final class UnicomAuth extends CarrierAuthProvider {
    public boolean debugMode;
    public boolean enabled;

    @Override
    public int getISPType() {
        return 1;
    }

    @Override
    public int init(AuthConfig authConfig) {
        super.init(authConfig);
        UniAccountHelper.getInstance().init(authConfig.context, authConfig.unicomAppId, authConfig.unicomAppKey);
        return getISPType();
    }

    @Override
    public Map getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", config.unicomAppId);
        map.put("token", token);
        return map;
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest, long timeout) {
        this.offerNumberRequest = offerNumberRequest;
        UniAccountHelper.getInstance().login((int) timeout, text -> {
            JSONObject answer = parse(text);
            OffNumberResult result = new OffNumberResult();
            result.resultCode = answer.optString("resultCode");
            result.success = "0".equals(result.resultCode);
            result.desc = answer.optString("resultMsg");
            result.securityPhone = data(answer).optString("mobile", null);
            notifyOffNumberResult(result);
        });
    }

    @Override
    public void loginAuth(LoginRequest loginRequest, long timeout) {
        this.loginRequest = loginRequest;
        UniAccountHelper.getInstance().login((int) timeout, text -> {
            JSONObject answer = parse(text);
            LoginResult result = new LoginResult();
            result.resultCode = answer.optString("resultCode");
            result.success = "0".equals(result.resultCode);
            result.desc = answer.optString("resultMsg");
            result.token = token = data(answer).optString("accessCode", null);
            notifyLoginResult(result);
        });
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    private static JSONObject data(JSONObject answer) {
        JSONObject data = answer.optJSONObject("resultData");
        return data == null ? new JSONObject() : data;
    }
}
