/*
 * Builds the common device and app JSON object. getAppCommonInfo fills fixed fields from
 * AppGlobals, NetworkState and PushUtils, plus a carrier code cached in a static field. It then
 * adds per-app values from methods that subclasses provide or may override, such as user id,
 * device id and version codes.
 */
package app.task3;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import app.bitmap.CommonUtils;
import app.push.core.PushUtils;

import com.cosmos.mdlog.MDLog;

import network.NetworkState;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfoProvider {
    /**
     * Carrier code shared by all instances; it is read again whenever it is null or only
     * whitespace.
     */
    private static String simOperatorNumber;

    public final JSONObject getAppCommonInfo() {
        JSONObject info = null;
        try {
            String current = simOperatorNumber;
            int networkState = NetworkState.code;
            // Starts true so a null value counts as blank; any non-whitespace character clears it,
            // e.g. " x " is not blank but "  " is.
            boolean blank = true;
            if (current != null) {
                for (int i = 0; i < current.length(); i++) {
                    if (!Character.isWhitespace(current.charAt(i))) {
                        blank = false;
                        break;
                    }
                }
            }
            // 运营商为空时重新读取
            if (blank) {
                String simOperator;
                try {
                    // A missing telephony service or any thrown error yields an empty string,
                    // which is still blank, so the next call reads it again.
                    TelephonyManager telephonyManager = (TelephonyManager) CommonUtils.application.getSystemService("phone");
                    simOperator = telephonyManager != null ? telephonyManager.getSimOperator() : "";
                } catch (Throwable t) {
                    MDLog.printErrStackTrace("BaseDeviceUtils", t);
                    simOperator = "";
                }
                simOperatorNumber = simOperator;
            }
            JSONObject base = new JSONObject();
            base.put("appID", AppGlobals.appId);
            base.put("secret", AppGlobals.appSecret);
            base.put("net", NetworkState.getNetworkType(AppGlobals.appContext));
            base.put("carrier", simOperatorNumber);
            base.put("os", "Android");
            base.put("rom", PushUtils.getOsVersion());
            base.put("brand", PushUtils.getBrand());
            base.put("mobile_type", PushUtils.getModel());
            info = base;
        } catch (JSONException e) {
            boolean initialized = AppGlobals.initialized;
        }

        if (info == null) {
            info = new JSONObject();
        }
        // Fields put before an exception stay in the object; the remaining ones are skipped and
        // the partial object is returned.
        try {
            info.put("channel", this.getChannel());
            info.put("userid", this.getUserId());
            info.put("lat", this.getLocationLatitude());
            info.put("lng", this.getLocationLongitude());
            info.put("i_v", this.getInnerVersionCode());
            info.put("o_v", this.getOuterVersionCode());
            info.put("deviceId", this.getDeviceId());
        } catch (Exception e) {
            boolean initialized = AppGlobals.initialized;
        }
        return info;
    }

    /**
     * 获取渠道标识
     */
    public String getChannel() {
        return "1";
    }

    /**
     * 获取业务用户ID
     */
    public abstract String getUserId();

    /**
     * 获取定位纬度
     */
    public double getLocationLatitude() {
        return 0;
    }

    /**
     * 获取定位经度
     */
    public double getLocationLongitude() {
        return 0;
    }

    /**
     * 获取业务内部版本号
     */
    public abstract int getInnerVersionCode();

    /**
     * 获取app的外部版本号
     */
    public int getOuterVersionCode() {
        // Returns 0 when the package is not found; the final return is reached only in that case.
        PackageManager manager = AppGlobals.appContext.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(AppGlobals.appContext.getPackageName(), 0);
            code = info.versionCode;

            return code;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * 获取业务设备ID
     */
    public abstract String getDeviceId();
}
