// Stand-in for the device-verification SDK: a result as JSON text (status, message, device id, extra).
package format;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import report.VerifyStatus;
import verify.VerifyRequest;

public final class ResultFormatter {
    private ResultFormatter() {
    }

    public static String format(VerifyStatus status, VerifyRequest request, String message, Object extra) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", status.name());
        result.put("message", message);
        result.put("mmuid", request.mmuid);
        result.put("extra", extra);
        return new JSONObject(result).toString();
    }
}
