package app.dialog;

import reporting.ErrorReporter;

import http.HttpClient;
import http.ServiceLocator;
import service.DeviceInfoProvider;

import app.ctccauth.CtccAuthManager;

import tracker.ApiRegistry;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;

import com.talvetra.autotracker.android.sdk.dialog.SchemeActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class DialogUtils {

    /**
     * A single shared instance, so contains() checks elsewhere can tell whether it is already
     * registered.
     */
    public static final GotoError listener = new GotoError();
    /**
     * Only one dialog is tracked at a time; showing a new one dismisses the previous one if it is
     * still visible.
     */
    public static AlertDialog currentDialog;


    public static void showDialog(AlertDialog dialog) {
        try {
            // A failed dismiss is only logged and the new dialog is still shown. currentDialog is
            // set before show(), so the dialog is tracked even if show() throws.
            if (currentDialog != null && currentDialog.isShowing()) {
                try {
                    currentDialog.dismiss();
                    ErrorReporter.info("MAT.MATDialogUtils", "Dialog dismiss");
                } catch (Exception e) {
                    ErrorReporter.printError(e);
                }
            }
            currentDialog = dialog;
            dialog.show();
        } catch (Exception e) {
            ErrorReporter.printError(e);
        }
    }

    public static StateListDrawable createButtonBackground() {
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setShape(GradientDrawable.RECTANGLE); // === Set the default shape ===
        pressDrawable.setColor(Color.parseColor("#dddddd")); // === Set the color ===

        GradientDrawable defaultDrawable = new GradientDrawable();

        defaultDrawable.setShape(GradientDrawable.RECTANGLE); // === Set the default shape ===
        defaultDrawable.setColor(Color.WHITE);

        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first matching entry and the empty state set matches
        // everything, so it must stay last. Pressed gets gray, every other state white.
        bg.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        bg.addState(new int[]{}, defaultDrawable);
        return bg;
    }

    /**
     * Reports the validation details to a server.
     *
     * @param id The ID of the report.
     * @param scheme The scheme of the report.
     * @param deviceId The device ID of the device used to create the report.
     */
    public static void reportValidation(String id, String scheme, String deviceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("reportId", id);
            json.put("scheme", scheme);
            json.put("deviceId", deviceId);
            // Times use the device's default time zone and carry no zone marker.
            Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // === create a DateFormat object to format the current time as a string ===
            long currentTime = System.currentTimeMillis();
            // The offset is 600000 ms, for example a createTime of 12:00:00 gives an expireTime of
            // 12:10:00.
            json.put("expireTime", format.format(currentTime + 10 * 60 * 1000)); // === add the current time + 10 minutes as the expiration time ===
            json.put("createTime", format.format(currentTime)); // === add the current time as the creation time ===
            HashMap body = ErrorReporter.buildParams(json);
            HttpClient client = (HttpClient) ServiceLocator.get(HttpClient.class);
            HttpClient impl = (HttpClient)ServiceLocator.get(HttpClient.class);
            // The built-in URL is used when no HttpClient is registered or it returns an empty
            // URL.
            String url = impl != null && !TextUtils.isEmpty(impl.validateRegistrationUrl()) ? impl.validateRegistrationUrl() : "https://beta-gateway.example/javapoints/validation/register";
            CtccAuthManager callback = new CtccAuthManager(1);
            // Without a registered client nothing is sent, and an error asking for one to be
            // configured is reported.
            if (client != null) {
                client.post(url, body, callback);
            } else {
                ErrorReporter.printError(new IllegalStateException("请在MATConfigOptions中增加MATHttpRequest的实现配置"));
            }
        } catch (Exception e) {
            ErrorReporter.error("MATDialog", e);
        }

    }

    public static void showAlert(Activity activity, String message) {
        // Closing the alert goes through launchApp, which acts only when the activity is a
        // SchemeActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity) // === Create an AlertDialog.Builder object ===
                .setTitle("提示") // === Set the dialog title ===
                .setMessage(message) // === Set the dialog message ===
                .setCancelable(false) // === Set the dialog to be non-cancelable ===
                .setPositiveButton("确定", new DialogLaunchListener(activity, 1)); // === Set the positive button text and click listener ===
        AlertDialog dialog = builder.create();
        showDialog(dialog);
        // Buttons exist only after the dialog has been shown, so styling must follow showDialog.
        // The catch covers the case where show() failed.
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED); // === Set the text color of the positive button ===
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE); // === Set the background color of the positive button ===
        } catch (Exception e) {
            ErrorReporter.printError(e);
        }

    }

    public static void showConnectDialog(String reportId, Activity activity, String scheme) {
        try {
            ApiRegistry.getInstance().getClass();
            ApiRegistry.getInstance().getClass();
            // The connect dialog is offered only when visualized tracking (the setup's tracking option) is set. Any exception
            // while reading the config returns without showing a dialog.
            if (!ApiRegistry.configOptions.tracking) {
                showAlert(activity, "SDK 没有被正确集成，请联系贵方技术人员开启可视化全埋点。");
                return;
            }
        } catch (Exception e) {
            ErrorReporter.printError(e);
            return;
        }
        try {
            boolean isWifi = false;
            // A failed network lookup counts as not Wi-Fi, which changes only the message text.
            try {
                isWifi = "WIFI".equals(ErrorReporter.getNetworkType(activity));
            } catch (Exception e2) {
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            if (isWifi) {
                builder.setMessage("正在连接 App 可视化全埋点...");
            } else {
                builder.setMessage("正在连接 App 可视化全埋点，建议在 WiFi 环境下使用。");
            }
            builder.setCancelable(false);
            // Cancel just returns to the app; Continue runs SchemeConfirmListener in mode 0.
            builder.setNegativeButton("取消", new DialogLaunchListener(activity, 0));
            builder.setPositiveButton("继续", new SchemeConfirmListener(reportId, activity, scheme));
            AlertDialog dialog = builder.create();
            showDialog(dialog);
            try {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundColor(Color.WHITE);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setBackground(createButtonBackground());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setBackground(createButtonBackground());
            } catch (Exception e) {
                ErrorReporter.printError(e);
            }
        } catch (Exception e) {
            ErrorReporter.printError(e);
        }

    }

    /**
     * Does nothing unless context is a SchemeActivity. In that case it starts the app's launch
     * intent and then finishes the SchemeActivity.
     */
    public static void launchApp(Context context) {
        try {
            if (context instanceof SchemeActivity) {
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
                ((SchemeActivity) context).finish();
                ErrorReporter.info("MAT.MATDialogUtils", "startLaunchActivity");
            }
        } catch (Exception e) {
            ErrorReporter.printError(e);
        }

    }

    public static void validateDevice(String reportId, Activity activity, String scheme) {
        String deviceId;
        try {
            try {
                // Build.DEVICE is trimmed, and becomes "UNKNOWN" when it is null or cannot be
                // read.
                deviceId = Build.DEVICE;
                ErrorReporter.debug("DEVICE", Build.ID, null);
                ErrorReporter.debug("DEVICE", Build.FINGERPRINT, null);
                if (deviceId != null) {
                    deviceId = deviceId.trim();
                } else {
                    deviceId = "UNKNOWN";
                }
            } catch (Exception e) {
                deviceId = "UNKNOWN";
                ErrorReporter.printError(e);
            }
            DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) ServiceLocator.get(DeviceInfoProvider.class);
            // A registered DeviceInfoProvider always overrides the Build value.
            if (deviceInfoProvider != null) {
                deviceId = deviceInfoProvider.getDeviceId();
            }
            ErrorReporter.debug("Validate", "device:" + deviceId, null);

            // reportValidation catches its own exceptions, so launchApp still runs after a failed
            // report.
            reportValidation(reportId, scheme, deviceId);
            launchApp(activity);
        } catch (Exception e) {
            ErrorReporter.printError(e);
        }

    }
}
