// Stand-in for the face-verification SDK's POP gateway client (com.alipay.face.network): the gateway
// host and app key it signs with, and the calls; no gateway can be reached here, so every call
// answers through its callback that the network is unavailable.
package com.alipay.face.network;

import com.dtf.face.network.model.NetworkEnv;

import java.util.Map;

import facadeverify.VerifyCallback;

public final class PopNetHelper {
    public static String a;
    public static String b_3;
    public static String c;

    /** Whether a certify id takes the plain API; with no device-security module here, every id does. */
    public static boolean d(String certifyId) {
        return true;
    }

    /** Calls a gateway API with its parameters. */
    public static void e(NetworkEnv env, String api, String version, Map params, VerifyCallback callback) {
        callback.onError(-1, "NETWORK_ERROR", null, api);
    }

    /** Posts to a gateway URL for a business id and token. */
    public static void a(String url, NetworkEnv env, String bizId, String bizToken, Map params, Object extra, VerifyCallback callback) {
        callback.onError(-1, "NETWORK_ERROR", null, url == null ? "" : url);
    }
}
