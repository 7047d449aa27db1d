// Stand-in for the China Telecom account SDK (one-tap login): there is no carrier network or
// signed-in SIM here, so every pre-login answers "not signed in" unless a test sets the answer.
package cn.com.chinatelecom.account.api;

import android.content.Context;

public final class CtAuth {
    private static final CtAuth INSTANCE = new CtAuth();
    private static final String NOT_SIGNED_IN = "{\"result\":-1,\"msg\":\"not signed in\"}";
    private static String preLoginAnswer = NOT_SIGNED_IN;

    private CtAuth() {
    }

    public static CtAuth getInstance() {
        return INSTANCE;
    }

    /** For tests only: the JSON that requestPreLogin answers; null restores "not signed in". */
    public static void setPreLoginAnswerForTest(String json) {
        preLoginAnswer = json == null ? NOT_SIGNED_IN : json;
    }

    public void init(Context context, String appId, String appSecret, TraceLogger logger) {
    }

    /** The carrier ("CM", "CT", "CU") the SDK reached; it reaches none here. */
    public String getOperatorType() {
        return "";
    }

    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        listener.onResult(preLoginAnswer);
    }
}
