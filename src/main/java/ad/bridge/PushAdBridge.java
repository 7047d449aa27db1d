package ad.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the push tokens that the phone makers' push services hand back, by vendor type, and the
 * listener that the push registration sets.
 */
public final class PushAdBridge {
    public static final PushAdBridge pushBridge = new PushAdBridge();
    public final Map<Integer, String> tokens = new HashMap<>();
    public Object listener;

    public static PushAdBridge getInstance() {
        return pushBridge;
    }

    /** code 1001 is a successful registration; only then is the token kept. */
    public synchronized void onPushRegisterResult(int vendorType, int code, String token) {
        if (code == 1001) {
            tokens.put(vendorType, token);
        }
    }
}
