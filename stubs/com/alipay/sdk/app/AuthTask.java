// Stand-in for the Alipay SDK's AuthTask: answers as PayTask does (cancelled unless a test sets otherwise).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.answer();
    }
}
