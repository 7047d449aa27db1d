package cmcc;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.auth.AuthConfig;
import app.auth.NotSignedInAuthProvider;

/**
 * Carrier login provider of China Mobile. The carrier's one-tap login service cannot be had here:
 * login and number masking answer "not signed in" (NotSignedInAuthProvider). The operator of the SIM is read for real.
 */
public final class CmccAuth extends NotSignedInAuthProvider {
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
