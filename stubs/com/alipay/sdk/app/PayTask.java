// Stand-in for the Alipay SDK's PayTask: Alipay is not reachable here, so every payment answers cancelled
// (resultStatus 6001) unless a test sets another answer with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? "6001" : status;
    }

    static Map<String, String> answer() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "6001".equals(resultStatus) ? "cancelled" : "");
        result.put("result", "");
        return result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return answer();
    }

    /** The SDK's own pay step, run for a task with its stat context: no Alipay is here, so it has nothing to do. */
    public static void a(PayTask task, Object statContext, String value) {
    }

    /** No loading indicator is shown here, so there is none to take away. */
    public void dismissLoading() {
    }
}
