// Stand-in for the device-verification SDK: the request's payload (its ids as JSON) and its verifier.
package verify;

import app.event.EventCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyHelper {
    private VerifyHelper() {
    }

    public static String buildPayload(VerifyRequest request, EventCallback listener) throws JSONException {
        return new JSONObject().put("mmuid", request.mmuid).put("nativeId", request.nativeId)
                .put("deviceTag", request.deviceTag).put("extraId", request.extraId).toString();
    }

    public static VerifyRequest createVerifier(VerifyRequest request) {
        return request;
    }
}
