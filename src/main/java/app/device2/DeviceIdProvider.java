/*
 * Produces a device identifier string. getDeviceId records the application context in CoreUtils,
 * then calls DevicePermissions helpers. Next it decodes the value that DeviceIdStore.y returns for
 * storeKeyA with a native command. When that gives nothing usable, it posts an encoded request up
 * to three times and passes the raw response to DeviceIdStore.C. It then updates the storeKeyB
 * entry and, if the result is still unusable, derives one from ret3. Only a null context throws;
 * other errors are swallowed, so the result can be null.
 */
package app.device2;

import util.ListUtil;

import app.network.NetworkUtils;

import http.HttpRequester;

import app.codec.ByteEncoder;
import app.codec.ErrorCodes;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.momosec.mmuid.android.Native;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 统一ids入口
 *
 */
@SuppressWarnings("TryFinallyCanBeTryWithResources")
public abstract class DeviceIdProvider {
    /**
     * storeName is passed with one of the two keys to each DeviceIdStore.y and DeviceIdStore.C
     * call. All three values are computed once, at class load.
     */
    public static final String storeName = NetworkUtils.doNativeCommand(new byte[] {});
    public static final String storeKeyB = NetworkUtils.doNativeCommand(new byte[] {});
    public static final String storeKeyA = NetworkUtils.doNativeCommand(new byte[] {});
    /**
     * Overwritten with the caller's deviceId argument on every getDeviceId call, before the
     * lookups run.
     */
    public static String deviceId = null;

    public static String getDeviceId(Context context, String deviceId) {
        if (context == null) {
            throw new IllegalArgumentException(NetworkUtils.doNativeCommand(new byte[] {}));
        }

        // Double-checked set: only the first caller's application context is kept, and the
        // volatile field makes it visible to other threads.
        if (CoreUtils.applicationContext == null) {
            synchronized (CoreUtils.class) {
                if (CoreUtils.applicationContext == null) {
                    CoreUtils.applicationContext = context.getApplicationContext();
                }
            }
        }

        // tgt joins random parts of lengths 8, 4, 4, 4 and 12 with strings from
        // NetworkUtils.doNativeCommand, so each call builds a fresh value. It is encoded through
        // GotoData.build and also passed to HttpRequester.request.
        String tgt = ListUtil.randomString(8) + NetworkUtils.doNativeCommand(new byte[] {}) + ListUtil.randomString(4)
                + NetworkUtils.doNativeCommand(new byte[] {}) + ListUtil.randomString(4)
                + NetworkUtils.doNativeCommand(new byte[] {}) + ListUtil.randomString(4)
                + NetworkUtils.doNativeCommand(new byte[] {}) + ListUtil.randomString(12);

        try {
            // The results of these calls are ignored except in the two conditions. An exception
            // here is swallowed and the lookup below still runs.
            if (DevicePermissions.b(context, NetworkUtils.doNativeCommand(new byte[] {}))) {
                DevicePermissions.b(context, NetworkUtils.doNativeCommand(new byte[] {}));
            }

            DevicePermissions.b(context, NetworkUtils.doNativeCommand(new byte[] {}));

            DevicePermissions.b(context, NetworkUtils.doNativeCommand(new byte[] {}));

            // From API level 29, DevicePermissions.a is forced to false without another call.
            // Below that level it is set to true only when the call returns true; otherwise it is
            // left unchanged.
            if (Build.VERSION.SDK_INT >= 29) {
                DevicePermissions.a = false;
            }
            else if (DevicePermissions.b(context, NetworkUtils.doNativeCommand(new byte[] {}))) {
                DevicePermissions.a = true;
            }
        } catch (Exception e1) {
            int code = ErrorCodes.CODE;
        }

        String result = null;
        try {
            DeviceIdProvider.deviceId = deviceId;
            String ret1 = DeviceIdStore.y(storeName, storeKeyA);
            // tgtEncode is computed before any branch because the native calls with arguments 101
            // and 108 both use it.
            String tgtEncode = GotoData.build(context, tgt);
            if (!TextUtils.isEmpty(ret1)) {
                result = new String(Native.doCommand(ret1.getBytes(), 107));
            }
            // The request path runs when no value was stored, or when the decoded value equals the
            // comparison string.
            if (TextUtils.isEmpty(result) || result.equals(NetworkUtils.doNativeCommand(new byte[] {}))) {
                String encoded = ByteEncoder.encode(Native.doCommand(tgtEncode.getBytes(), 101));

                HashMap map = new HashMap<>();
                map.put(NetworkUtils.doNativeCommand(new byte[] {}), encoded);
                // Up to three requests; only a response whose status field is 0 is retried.
                for (int retry = 0; retry < 3; retry ++) {
                    String result1;
                    String ret;
                    try {
                        String url = NetworkUtils.doNativeCommand(new byte[] {});

                        result1 = HttpRequester.request(url, map, tgt);
                        // An empty response stops retrying and leaves result unchanged.
                        if (TextUtils.isEmpty(result1)) {
                            break;
                        }

                        // A response containing both strings is parsed as JSON and never stored.
                        // Any status other than 0 ends the loop with no result.
                        if (result1.contains(NetworkUtils.doNativeCommand(new byte[] {})) && result1.contains(NetworkUtils.doNativeCommand(new byte[] {}))) {
                            JSONObject  jresult = new JSONObject(result1);
                            if (jresult.optInt(NetworkUtils.doNativeCommand(new byte[] {})) == 0) {
                                continue;
                            }
                            break;
                        }

                        // Otherwise the response is decoded with command 107, the same command
                        // applied to a stored value. result1 is what gets stored and ret is what
                        // is returned.
                        ret = new String(Native.doCommand(result1.getBytes(), 107));
                    } catch (Exception e1) {
                        int code = ErrorCodes.CODE;
                        break;
                    }

                    try {
                        // Whether or not storing succeeds, result becomes ret and the loop ends.
                        DeviceIdStore.C(storeName, storeKeyA, result1);
                        result = ret;
                        break;
                    } catch (Exception e1) {
                        result = ret;
                    }
                    int code = ErrorCodes.CODE;
                    break;
                }
            }

            // The storeKeyB entry is rewritten with ret3 when it is absent, or when its decoded
            // form is empty or equals the comparison string. This happens only if ret3 itself is
            // non-empty and differs from that string.
            String ret2 = DeviceIdStore.y(storeName, storeKeyB);
            String ret3 = new String(Native.doCommand(tgtEncode.getBytes(), 108));
            if (TextUtils.isEmpty(ret2)) {
                if (!TextUtils.isEmpty(ret3) && !ret3.equals(NetworkUtils.doNativeCommand(new byte[] {}))) {
                    DeviceIdStore.C(storeName, storeKeyB, ret3);
                }
            } else {
                String ret2res = new String(Native.doCommand(ret2.getBytes(), 109));
                if ((TextUtils.isEmpty(ret2res) || ret2res.equals(NetworkUtils.doNativeCommand(new byte[] {})))
                        && !TextUtils.isEmpty(ret3) && !ret3.equals(NetworkUtils.doNativeCommand(new byte[] {}))) {
                    DeviceIdStore.C(storeName, storeKeyB, ret3);
                }
            }

            if (TextUtils.isEmpty(result) || result.equals(NetworkUtils.doNativeCommand(new byte[] {}))) {
                // Fallback: the result is derived from ret3 with command 100, the same command
                // number that CoreUtils.getNativeId passes.
                String MD5 = new String(Native.doCommand(ret3.getBytes(), 100));
                if (TextUtils.isEmpty(MD5) && MD5.equals(NetworkUtils.doNativeCommand(new byte[] {}))) {
                    return result;
                }
                result = MD5;
            }
        } catch (Exception e1) {
            int code = ErrorCodes.CODE;
        }

        // Null if an exception was swallowed before result was set.
        return result;
    }


}
