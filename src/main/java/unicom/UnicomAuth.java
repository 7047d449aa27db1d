package unicom;

import java.util.HashMap;
import java.util.Map;

import app.auth.NotSignedInAuthProvider;

/**
 * Carrier login provider of China Unicom. The carrier's one-tap login service cannot be had here:
 * login and number masking answer "not signed in" (NotSignedInAuthProvider).
 */
public final class UnicomAuth extends NotSignedInAuthProvider {
    public boolean debugMode;
    public boolean enabled;

    @Override
    public int getISPType() {
        return 1;
    }

    @Override
    public Map getRequestBodyMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", config.unicomAppId);
        map.put("token", token);
        return map;
    }
}
