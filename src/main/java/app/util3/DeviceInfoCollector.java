/*
 * Builds a JSON object of device and app values, and stores a loaded mmuid for listeners that are
 * waiting on it. collectDeviceInfo fills each key through putInfo, which turns a provider's result
 * into a JSON value and falls back to an empty string when the provider throws, so one failing
 * source does not stop the rest. Some keys are filled a second time from another source when the
 * first source left them empty. Under the shared lock, onMmuidLoaded saves the value to
 * preferences, clears the loading flag, then notifies the given callback and each queued one.
 */
package app.util3;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.talvetra.hdata.android.MDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ad.bridge.DeviceInfoCallback;
import app.callback.CallbackAdapter;
import app.runtime.AppRuntime;
import app.strings.CommonUtils;
import app.channel.dispatch.ChannelDispatcher;
import app.im.convert.ImageLoader;
import app.device2.CoreUtils;
import device.id.DeviceIds;
import device.id.DeviceIdFetcher;
import mmuid.TraceCallback;

public abstract class DeviceInfoCollector {
    public static final String prefsName;
    /**
     * Last value handed to onMmuidLoaded; volatile so readers outside the lock see the newest
     * value.
     */
    public static volatile String mmuid;
    public static final String prefsKey;
    /**
     * Checked by collectDeviceInfo; set to an empty string when the lookup call throws.
     */
    public static String cachedId = null;
    /**
     * Guards mmuid, loading and pendingCallbacks while onMmuidLoaded runs.
     */
    public static final Object lock = new Object();
    /**
     * Reset to false by onMmuidLoaded once a value arrives.
     */
    public static volatile boolean loading = false;
    /**
     * Holds PendingCallback entries that onMmuidLoaded notifies after the direct callback and then
     * clears.
     */
    public static final ArrayList pendingCallbacks = new ArrayList();
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    static {
       prefsName = CommonUtils.decodeToString(new byte[]{});
       prefsKey = CommonUtils.decodeToString(new byte[]{});

    }

    /**
     * Stores the provider's result under key v: JSON objects and arrays as they are, strings as
     * strings, any other object as its toString text, and null as an empty string.
     */
    public static void putInfo(JSONObject jsonObject, String v, InfoProvider infoProvider) {
        try {
                Object info = infoProvider.getInfo();
                if (info instanceof JSONObject) {
                    jsonObject.put(v, info);
                } else if (info instanceof JSONArray) {
                    jsonObject.put(v, info);
                } else if (info instanceof String) {
                    jsonObject.put(v, (String) info);
                } else {
                    jsonObject.put(v, info != null ? info.toString() : "");
                }
        } catch (Throwable th) {
            // Any throw from the provider or from put leaves the key set to an empty string, so
            // later getString calls on it find a value.
            try {
                jsonObject.put(v, "");
            } catch (JSONException e) { }
        }
    }

    /**
     * Fills a new object on each call; inputValue is used only by the ChannelReplyHandler entry.
     */
    public static JSONObject collectDeviceInfo(String inputValue) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Asks for WiFi info only when no WifiManager is held yet and the decoded permission is
        // granted; the result is not kept here.
        if (AppRuntime.getWifiManager() == null && ContextCompat.checkSelfPermission(AppSdkHelper.appContext, CommonUtils.decodeToString(new byte[]{})) == PackageManager.PERMISSION_GRANTED) {
            AppRuntime.getWifiInfo();
        }
        // A throw sets cachedId to an empty string, which still counts as empty, so the next call
        // tries the lookup again.
        if (TextUtils.isEmpty(cachedId)) {
            try {
                com.bumptech.glide.e.i(new DeviceInfoCallback());
            } catch ( Throwable th) {
                cachedId = "";
            }
        }
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new InfoProvider() {

            @Override
            public Object getInfo() {
                return  ImageLoader.readValue() ;
            }
        });
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), DeviceIds::getDeviceId);
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), CoreUtils::getNativeId);
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), DeviceIdFetcher::fetchDeviceId);
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), com.bumptech.glide.f::r);
        // Each ChannelDispatcher is passed as an InfoProvider, each built with its own number.
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(10));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(11));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(1));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(2));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(3));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(4));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(5));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new InfoProvider() {
            public Object getInfo() {
                return   AppSdkHelper.appContext.getPackageName() ;
            }
        });
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(6));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelReplyHandler(inputValue));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(7));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(8));
        putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), new ChannelDispatcher(9));
        String defaultKeyName = CommonUtils.decodeToString(new byte[]{});
        // Filled directly rather than through putInfo, but with the same empty-string fallback on
        // failure.
        try {
            jsonObject.put(defaultKeyName, AppSdkHelper.getDefaultKey());
        } catch (Throwable th) {
            try {
                jsonObject.put(defaultKeyName, "");
            } catch (JSONException e) { }
        }
        // Fills a key again from DeviceIdFetcher when the checked value is empty; getString throws
        // JSONException if the key is absent, and this method passes that to its caller.
        if (TextUtils.isEmpty(jsonObject.getString(CommonUtils.decodeToString(new byte[]{})))) {
            putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), DeviceIdFetcher::fetchDeviceId);
        }
        if (TextUtils.isEmpty(jsonObject.getString(CommonUtils.decodeToString(new byte[]{}))) ) {
            putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), DeviceIds::getDeviceId);
        }
        if (TextUtils.isEmpty(jsonObject.getString(CommonUtils.decodeToString(new byte[]{})))) {
            putInfo(jsonObject, CommonUtils.decodeToString(new byte[]{}), com.bumptech.glide.f::r);
        }
        return jsonObject;
    }

    /**
     * Records str as the mmuid and writes it to private preferences with commit, which blocks
     * until the write finishes; it then clears loading and notifies listeners.
     */
    public static void onMmuidLoaded(PendingCallback pendingCallback, String str) {
        synchronized (lock) {
            mmuid = str;
            try {
                //保存 mmuid 到 shared_preferences
                SharedPreferences.Editor edit = AppSdkHelper.appContext.getSharedPreferences(prefsName, 0).edit();
                edit.putString(prefsKey, mmuid);
                edit.commit();
            } catch (Exception th) {
                int code = Defaults.defaultCode;
            }
            loading = false;
            // The direct callback is told first, then each queued one; an exception from any
            // listener is logged and stops the rest, and the queue is then left uncleared.
            try {
                pendingCallback.source.onMMUIDGetComplete(mmuid);
                Iterator it = pendingCallbacks.iterator();
                while (it.hasNext()) {
                    PendingCallback pendingCallback2 = (PendingCallback) it.next();
                    pendingCallback2.source.onMMUIDGetComplete(mmuid);
                }
                pendingCallbacks.clear();
            } catch (Exception e) {
                Log.e(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}) + e);
            }
        }
    }

    /**
     * Registers traceCallback with MDevice through the delegate of AppSdkHelper.storageConfig;
     * does nothing when that config is null and logs any throw as a warning.
     */
    public static  void addTraceListener(final TraceCallback traceCallback){
        try {
            CallbackAdapter callback = AppSdkHelper.storageConfig;
            if (callback != null) {
                MDevice.c((MDevice.MMDeviceTraceListener) callback.delegate, traceCallback);
            }
        } catch (Throwable th) {
            Log.w(CommonUtils.decodeToString(new byte[]{}), CommonUtils.decodeToString(new byte[]{}), th);
        }
    }

}
