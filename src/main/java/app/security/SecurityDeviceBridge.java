/*
 * Finds one of two security device SDKs by reflection, then calls the init methods of its
 * singleton and forwards typed messages to its lp method. All state lives in static fields.
 * initialize resolves the class, the listener interface, the instance and the methods only once,
 * guarded by initialized, while the SDK init step runs again on each later call. dispatch does
 * nothing until initialize has found both an instance and lp. Failures are passed to
 * SgomInfoManager.sReportCrash when that reporter is set, and are dropped otherwise.
 */
package app.security;

import android.content.Context;

import com.alipay.zoloz.toyger.SgomInfoManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class SecurityDeviceBridge {

    public static boolean initialized;

    public static Class deviceClass;

    public static Class listenerClass;
    public static Object deviceInstance;
    public static Method lpMethod;
    public static Method lxMethod;
    /**
     * Records which SDK was found: "1" for the face.security classes, "2" for the net.security
     * fallback, and "0" when neither loaded.
     */
    public static String initState = "0";

    /** Sets the bridge up once for a context given as arg; answers the device instance, null without the SDK. */
    public static Object ind(int op, Object arg) {
        // Only a Context argument triggers setup, and setup runs with deviceUdid false, so no
        // options map is sent; the stored instance is returned whatever arg is.
        if (!initialized && arg instanceof Context) {
            initialize((Context) arg, false);
        }
        return deviceInstance;
    }

    public static void initialize(final Context context, final boolean deviceUdid) {
        final SgomInfoManager.IReport report = SgomInfoManager.sReportCrash;
        // The lookup block runs only on the first call, while the init step further down runs on
        // every call.
        if (!initialized) {
            initState = "0";
            Class ifc = null;
            Class cls = null;
            try {
                cls = Class.forName("face.security.device.api.FaceSecDevice");
                ifc = Class.forName("face.security.device.api.FaceSecInitListener");
                initState = "1";
            } catch (ClassNotFoundException ignored) {
                // Fall back to the alternative security device SDK
                try {
                    cls = Class.forName("net.security.device.api.SecurityDevice");
                    ifc = Class.forName("net.security.device.api.SecurityInitListener");
                    initState = "2";
                } catch (ClassNotFoundException ex) {
                    if (report != null) {
                        report.onReport("securityDevcie", "initError", ex);
                    }
                }
            }
            // Both fields are stored even when null, so after a failed lookup the init step and
            // dispatch skip their work.
            deviceClass = cls;
            listenerClass = ifc;
            if (cls != null) {
                try {
                    // getInstance, lx and lp are resolved in that order, and a throw stops the
                    // rest; a missing lp, for example, leaves lpMethod null and dispatch becomes a
                    // no-op.
                    deviceInstance = cls.getMethod("getInstance").invoke(null);
                    final Method method = deviceClass.getMethod("lx");
                    lxMethod = method;
                    final Method method2 = deviceClass.getMethod("lp", int.class, String.class);
                    lpMethod = method2;
                } catch (Throwable th) {
                    if (report != null) {
                        report.onReport("securityDevcie", "initError", th);
                    }
                }
            }
            // The flag is set even after failures, so a missing SDK is never searched for again.
            initialized = true;
        }
        final Class device = deviceClass;
        // The init step runs on every call with a non-null context once the lookups have
        // succeeded, not only on the first.
        if (device != null && listenerClass != null && context != null && deviceInstance != null) {
            try {
                final Method method3 = device.getMethod("initWithOptions", Context.class, String.class, Map.class, listenerClass);
                String appId = "APP_KEY_PLACEHOLDER";
                Map initWithOptions;
                // With deviceUdid true, the options map carries IPv6 set to "1"; otherwise null is
                // passed as the options.
                if (deviceUdid) {
                    initWithOptions = new HashMap();
                    initWithOptions.put("IPv6", "1");
                } else {
                    initWithOptions = null;
                }
                // The listener argument is null, so no init callback is registered.
                method3.invoke(deviceInstance, context, appId, initWithOptions, null);
            } catch (Throwable ex) {
                // Any failure of initWithOptions, including the method not existing, falls back to
                // the three-argument init with the same app key and no listener.
                try {
                    final Method init = deviceClass.getMethod("init", Context.class, String.class, listenerClass);
                    init.invoke(deviceInstance, context, "APP_KEY_PLACEHOLDER", null);
                } catch (Throwable th) {
                    if (report != null) {
                        report.onReport("securityDevcie", "initError", th);
                    }
                }
            }
        }
    }

    public static void dispatch(final int type, final String message) {
        final SgomInfoManager.IReport report = SgomInfoManager.sReportCrash;
        // Does nothing before a successful initialize, and invocation errors are reported rather
        // than thrown.
        if (deviceInstance != null && lpMethod != null) {
            try {
                lpMethod.invoke(deviceInstance, type, message);
            } catch (Throwable ex) {
                if (report != null) {
                    report.onReport("securityDevcie", "lpError", ex);
                }
            }
        }
    }
}
