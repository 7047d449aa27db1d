// Stand-in for the China Unicom one-tap login SDK's UniAccountHelper: there is no carrier network or signed-in SIM
// here, so the pre-login (login: masked number and access code) answers "not signed in" to the listener.
package com.unicom.xiaowo.account.shield;

import android.content.Context;

public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
    }

    public void login(int timeoutMs, ResultListener listener) {
        listener.onResult("{\"resultCode\":\"1\",\"resultMsg\":\"not signed in\"}");
    }
}
