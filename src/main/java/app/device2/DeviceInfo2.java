/*
 * Gathers device attributes into one JSON string. buildInfoJson is the entry point: it calls the
 * other static helpers here (storage path, screen size, device id, secure setting, serial number,
 * DRM property, file line) and also reads DeviceIdStore, DeviceIdProvider, DevicePermissions and
 * CoreUtils. Every JSON key and several fallback values come from NetworkUtils.doNativeCommand at
 * run time. Most helpers catch their own failures and return a marker, an empty string or null.
 * The two file readers instead throw IOException, which readCheckedFileLine catches.
 */
package app.device2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.momosec.mmuid.android.Native;

import app.network.NetworkUtils;


import app.codec.ErrorCodes;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceInfo2 {

    /**
     * Assigned once at class load; buildInfoJson writes it when the live device id,
     * DeviceIdProvider.deviceId or the file line is empty.
     */
    public static final String missingMarker = NetworkUtils.doNativeCommand(new byte[0]);
    /**
     * getSerialNumber appends this when reading the serial throws.
     */
    public static final String unknownMarker = NetworkUtils.doNativeCommand(new byte[0]);
    /**
     * Assigned in the static block below; DeviceInfoTask appends it when its kind 0 MediaDrm read
     * throws.
     */
    public static final String errorMarker;

    static {
        NetworkUtils.doNativeCommand(new byte[0]);
        errorMarker = NetworkUtils.doNativeCommand(new byte[0]);
    }

    // 读取系统安全设置中的一项
    public static String getSecureSetting(Context context) {
        // The setting name comes from doNativeCommand; Settings.Secure.getString returns null when
        // that setting is absent, and the null is passed on to the caller.
        return Settings.Secure.getString(context.getContentResolver(), NetworkUtils.doNativeCommand(new byte[0]));
    }
    // 在单独线程中读取 MediaDrm 属性，最多等待 500 毫秒
    public static String getDrmProperty() {
        // Each call creates and tears down its own worker thread, so repeated calls never share a
        // thread or a queue.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Kind 0 makes DeviceInfoTask read a MediaDrm byte property and encode it with
        // ByteEncoder.
        Future future = executorService.submit(new DeviceInfoTask(0));
        // This stays empty if the task fails, is interrupted or runs past the timeout, because all
        // three exceptions are swallowed.
        String res = "";
        try {
            res = (String) future.get(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
        }finally {
            // Both cancel(true) and shutdownNow run even on success; after a timeout they
            // interrupt the worker thread that may still be inside MediaDrm.
            future.cancel(true);
            executorService.shutdownNow();
        }
        return res;
    }

    // 获取 Device Id
    public static String getDeviceId2(Context context) {
        String str;
        // getDeviceId is attempted only below API 29; on 29 and above the method returns null
        // without touching TelephonyManager.
        if (Build.VERSION.SDK_INT < 29) {
            try {
                // When DevicePermissions.a is false, the method falls through to null.
                if (DevicePermissions.a) {
                    str = ((TelephonyManager) context.getSystemService(NetworkUtils.doNativeCommand(new byte[0]))).getDeviceId();
                    return str;
                }
            } catch (Exception ignored) {
                // Any exception, such as a SecurityException, a null service or a failed cast,
                // also ends in null.
                int i = ErrorCodes.CODE;
            }
        }
        return null;
    }

    // 生成 DeviceInfo 信息
    public static String buildInfoJson(Context context, String str) {
        // k2 is reused: it first holds the stored id from DeviceIdStore, then the live device id
        // that the third block writes.
        String k2;
        boolean z;
        // The object is returned even when some puts failed, so a caller can receive a partial
        // JSON.
        JSONObject jSONObject = new JSONObject();
        StringBuilder sb = new StringBuilder();
        // LinkedHashMap keeps insertion order, so its later toString lists the entries in the
        // order they are put below.
        Map<String,String> arrayMap = new LinkedHashMap<>();

        // Any exception in this block is swallowed, and the later blocks still run with whatever
        // sb and arrayMap hold so far.
        try {
            // Three-field JSON whose text is passed to Native.doCommand with command code 103; the
            // reply becomes the payload text in sb.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(NetworkUtils.doNativeCommand(new byte[0]), getExternalStoragePath());
            jSONObject2.put(NetworkUtils.doNativeCommand(new byte[0]), "");
            jSONObject2.put(NetworkUtils.doNativeCommand(new byte[0]), DevicePermissions.c(context));
            byte[] doCommand = Native.doCommand(jSONObject2.toString().getBytes(), 103);
            // A null native reply is replaced by a string from doNativeCommand.
            sb.append(doCommand != null?new String(doCommand):NetworkUtils.doNativeCommand(new byte[0]));

            arrayMap.put(NetworkUtils.doNativeCommand(new byte[0]), getScreenResolution());
            // A null device id is still stored in the map and prints as null in toString.
            arrayMap.put(NetworkUtils.doNativeCommand(new byte[0]), getDeviceId2(context));
            arrayMap.put(NetworkUtils.doNativeCommand(new byte[0]), Build.MODEL);
            arrayMap.put(NetworkUtils.doNativeCommand(new byte[0]), getSecureSetting(context));
            arrayMap.put(NetworkUtils.doNativeCommand(new byte[0]), sb.toString());
            arrayMap.put(NetworkUtils.doNativeCommand(new byte[0]), readCheckedFileLine());

        } catch (Exception ignored) {
            int i = ErrorCodes.CODE;
        }

        try {
            // If the stored id is null or empty, a doNativeCommand string is written in its place.
            k2 = DeviceIdStore.y(DeviceIdProvider.storeName,DeviceIdProvider.storeKeyB);
            if (!TextUtils.isEmpty(k2)) {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), k2);
            } else {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), NetworkUtils.doNativeCommand(new byte[0]));
            }
            // The whole map is flattened to text of the form {key=value, key=value} and lowercased
            // as a single string value.
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), arrayMap.toString().toLowerCase());
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), str);
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), getDrmProperty());
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),getSerialNumber());
            // The device id is read again here instead of being taken from the map. Whether it is
            // empty decides the first put in the next block.
            k2 = getDeviceId2(context);
            z = TextUtils.isEmpty(k2);
        } catch (JSONException ignored) {
            int i = ErrorCodes.CODE;
            // The early return is required. Without it, k2 and z could be unassigned in the next
            // block. The fields put so far are kept.
            return jSONObject.toString();
        }
        try {
            // A null or empty device id is written as missingMarker.
            if (z) {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),missingMarker);
            } else {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), k2);
            }
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), getScreenResolution());
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), getSecureSetting(context));
            // The native payload text and the caller's str are written a second time, each under a
            // key from its own doNativeCommand call.
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), sb.toString());
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), str);
            // Reads the shared static at this moment; if it has not been set yet, missingMarker is
            // written.
            String s = DeviceIdProvider.deviceId;
            if (TextUtils.isEmpty(s)) {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),missingMarker);
            } else {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),s);
            }
            // The file line is read again rather than reused from the map, so the files are opened
            // a second time.
            s = readCheckedFileLine();
            if (TextUtils.isEmpty(s)) {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),missingMarker);
            } else {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),s);
            }
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),Build.MODEL);
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]),getExternalStoragePath());
            jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), DevicePermissions.c(context));
            // Network type 1 is written as 1, and any other value as 0.
            if (CoreUtils.getNetworkType(context) == 1) {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), 1);
            } else {
                jSONObject.put(NetworkUtils.doNativeCommand(new byte[0]), 0);
            }
        } catch (JSONException ignored) {
            // A failure here keeps the fields already put, and the method still returns the
            // object.
            int i = ErrorCodes.CODE;
        }
        return jSONObject.toString();
    }

    // 获取序列号
    public static String getSerialNumber() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // Above API 24 (N), Build.SERIAL is used directly. At 24 and below, a
            // one-String-argument method is looked up by reflection; its class, method and
            // argument are all named by doNativeCommand.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                stringBuilder.append(Build.SERIAL);
            } else {
                Class<?> aClass = Class.forName(NetworkUtils.doNativeCommand(new byte[0]));
                Method method = aClass.getMethod(NetworkUtils.doNativeCommand(new byte[0]), String.class);
                // The Class object is passed as the receiver, and Method.invoke ignores the
                // receiver only for a static method, so the looked-up method must be static.
                String value = (String) method.invoke(aClass, NetworkUtils.doNativeCommand(new byte[0]));
                // A null result is appended as the text null.
                stringBuilder.append(value);
            }
        } catch (Exception exception) {
            // Any failure, such as a missing class or method, yields unknownMarker instead of a
            // serial.
            stringBuilder.append(unknownMarker);
        }
        return stringBuilder.toString();
    }

    // 获取分辨率
    public static String getScreenResolution() {
        // The result is the height, then a separator from doNativeCommand, then the width; for
        // example, 2340 and 1080 give 2340, separator, 1080.
        StringBuilder stringBuilder = new StringBuilder();
        // Starts at -1, so a failed reflective call leaves this sentinel in place.
        int i = -1;
        StringBuilder sb = (new StringBuilder());
        // This lookup sits outside the try, so an exception here propagates to the caller.
        Display defaultDisplay = ((WindowManager) CoreUtils.getContext().getSystemService(NetworkUtils.doNativeCommand(new byte[0]))).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        try {
            // A method that takes a DisplayMetrics, on a class named by doNativeCommand, is
            // invoked on the display to fill outMetrics.
            Class.forName(NetworkUtils.doNativeCommand(new byte[0])).getMethod(NetworkUtils.doNativeCommand(new byte[0]), DisplayMetrics.class).
                    invoke(defaultDisplay, outMetrics);
            i = outMetrics.heightPixels;
        } catch (Exception ignored) {
        }

        // Zero or negative sizes are turned into -1, so the only non-positive value that can
        // appear is -1.
        if (i <= 0) {
            i = -1;
        }
        stringBuilder.append(sb.append(i).append(NetworkUtils.doNativeCommand(new byte[0])).toString());

        // The width is read with a fresh display and metrics object, repeating the same reflective
        // call.
        StringBuilder sb2 = (new StringBuilder());
        Display defaultDisplay2 = ((WindowManager) CoreUtils.getContext().getSystemService(NetworkUtils.doNativeCommand(new byte[0]))).getDefaultDisplay();
        DisplayMetrics outMetrics2 = new DisplayMetrics();
        i = -1;
        try {
            Class.forName(NetworkUtils.doNativeCommand(new byte[0])).getMethod(NetworkUtils.doNativeCommand(new byte[0]), DisplayMetrics.class).
                    invoke(defaultDisplay2, outMetrics2);
            i = outMetrics2.widthPixels;
        } catch (Exception ignored) {
        }
        if (i <= 0) {
            i = -1;
        }
        // No separator follows the width.
        stringBuilder.append(sb2.append(i).toString());
        return stringBuilder.toString();
    }

    // 若某个文件的首行匹配，则读取对应文件的首行
    public static String readCheckedFileLine() {
        // Stays empty when neither check matches or an IOException occurs. An empty matched file
        // makes readFirstLine return null, which is appended as the text null.
        StringBuilder stringBuilder = new StringBuilder();
        String path = NetworkUtils.doNativeCommand(new byte[0]);
        String path1 = NetworkUtils.doNativeCommand(new byte[0]);
        try {
            // The second path is checked only when the first check fails, and each check reads its
            // own file.
            if (fileFirstLineEquals(path, NetworkUtils.doNativeCommand(new byte[0]))) {
                stringBuilder.append(readFirstLine(NetworkUtils.doNativeCommand(new byte[0])));
            } else if (fileFirstLineEquals(path1, NetworkUtils.doNativeCommand(new byte[0]))) {
                stringBuilder.append(readFirstLine(NetworkUtils.doNativeCommand(new byte[0])));
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return stringBuilder.toString();
    }

    // 获取外部存储路径
    public static String getExternalStoragePath() {
        String str = null;
        try {
            String externalStorageState = Environment.getExternalStorageState();
            // The directory is used only when the state equals the string from doNativeCommand.
            // Any other state, or an exception, leaves str null.
            if (externalStorageState.equals(NetworkUtils.doNativeCommand(new byte[0]))) {
                str = Environment.getExternalStorageDirectory().toString();
            }

        } catch (Exception ignored) {
            int i = ErrorCodes.CODE;
        }
        // A null str is replaced by a fallback string from doNativeCommand, so this method never
        // returns null.
        return str == null ? NetworkUtils.doNativeCommand(new byte[0]) : str;
    }

    // 判断文件第一行是否相等
    public static boolean fileFirstLineEquals(String str, String str2) throws IOException {
        // Only the first line is compared, after lowercasing it, against str2 as given, so str2
        // must be lowercase to match. A missing or empty file gives false.
        File file = new File(str);
        if (!file.exists()) {
            return false;
        }
        // Opening can still throw, for example on an unreadable file; that surfaces as an
        // IOException to the caller.
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        boolean equals;
        try {
            String line = bufferedReader.readLine();
            equals = line != null && line.toLowerCase().contentEquals(str2);
        } catch (Throwable th) {
            // Closes the reader before the read failure propagates and attaches any close failure
            // as suppressed, the same effect as try-with-resources.
            try {
                throw th;
            } finally {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
        }
        bufferedReader.close();
        return equals;
    }

    // 读取文件第一行
    public static String readFirstLine(String str) throws IOException {
        // A missing file gives an empty string, while an existing empty file gives null from
        // readLine.
        File file = new File(str);
        if (!file.exists()) {
            return "";
        }
        BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
        String line;
        try {
            line = bufferedReader.readLine();
        } catch (Throwable th) {
            // Same close-then-rethrow pattern as in fileFirstLineEquals.
            try {
                throw th;
            } finally {
                try {
                    bufferedReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
        }
        bufferedReader.close();
        return line;
    }
}
