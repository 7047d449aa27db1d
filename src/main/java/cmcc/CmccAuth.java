package cmcc;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.auth.AuthConfig;
import app.auth.CarrierAuthProvider;
import app.auth.LoginRequest;
import app.auth.LoginResult;
import app.auth.OffNumberResult;
import app.auth.OfferNumberRequest;

import com.cmic.sso.sdk.auth.AuthnHelper;

/**
 * Carrier login provider of China Mobile: the number pre-fetch and the login ask the China Mobile SDK (AuthnHelper),
 * whose resultCode "103000" is success. The operator of the SIM is read for real.
 */
public final class CmccAuth extends CarrierAuthProvider {
    public Context appContext;
    public final NetworkTypeHelper authHelper = new NetworkTypeHelper();

    @Override
    public int getISPType() {
        return 0;
    }

    @Override
    public int init(AuthConfig authConfig) {
        super.init(authConfig);
        appContext = authConfig.context.getApplicationContext();
        return getISPType();
    }

    @Override
    public void offerNumber(OfferNumberRequest offerNumberRequest, long timeout) {
        this.offerNumberRequest = offerNumberRequest;
        AuthnHelper.getInstance(appContext).getPhoneInfo(config.mobileAppId, config.mobileAppKey, answer -> {
            OffNumberResult result = new OffNumberResult();
            result.resultCode = answer.optString("resultCode");
            result.success = "103000".equals(result.resultCode);
            result.desc = answer.optString("resultDesc");
            result.securityPhone = answer.optString("securityphone", null);
            notifyOffNumberResult(result);
        });
    }

    @Override
    public void loginAuth(LoginRequest loginRequest, long timeout) {
        this.loginRequest = loginRequest;
        AuthnHelper.getInstance(appContext).loginAuth(config.mobileAppId, config.mobileAppKey, answer -> {
            LoginResult result = new LoginResult();
            result.resultCode = answer.optString("resultCode");
            result.success = "103000".equals(result.resultCode);
            result.desc = answer.optString("resultDesc");
            result.token = token = answer.optString("token", null);
            notifyLoginResult(result);
        });
    }

    @Override
    public Map getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", config.mobileAppId);
        map.put("token", token);
        return map;
    }

    /** Tells the operator of the SIM: "operatortype" 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other. */
    public static final class NetworkTypeHelper {
        public JSONObject getNetworkType(Context context) {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            String sim = tm.getSimOperator();
            String type = "0";
            if (sim != null) {
                if (sim.startsWith("46000") || sim.startsWith("46002") || sim.equals("46007") || sim.equals("46008")) {
                    type = "1";
                } else if (sim.startsWith("46001") || sim.startsWith("46006") || sim.startsWith("46009")) {
                    type = "2";
                } else if (sim.startsWith("46003") || sim.startsWith("46005") || sim.startsWith("46011")) {
                    type = "3";
                }
            }
            try {
                return new JSONObject().put("operatortype", type);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
