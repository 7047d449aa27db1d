// Stand-in for the XEngine SDK's start-up settings: keeps the app id, server address and environment it is given.
package com.momo.xeengine;

import android.content.Context;

public final class JallaVoPreferences {
    public static Context context;
    public static String appId;
    public static String appIp;
    public static boolean product;

    private JallaVoPreferences() {
    }

    public static synchronized void initSDK(Context context, String appId, String appIp, boolean isProduct) {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        JallaVoPreferences.context = context.getApplicationContext();
        JallaVoPreferences.appId = appId;
        JallaVoPreferences.appIp = appIp;
        JallaVoPreferences.product = isProduct;
    }
}
