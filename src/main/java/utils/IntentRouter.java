package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.dialog.DialogUtils;

/**
 * Routes the auto-tracker's deep link that opened SchemeActivity, quanquan://autotracker/ACTION?reportId=ID:
 * "connect" asks to connect the visual tracking session, "validate" registers this device for the report;
 * any other link just goes on into the app.
 */
public final class IntentRouter {
    private IntentRouter() {
    }

    public static void handleIntent(Activity activity, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String action = uri == null ? null : uri.getLastPathSegment();
        if ("connect".equals(action)) {
            DialogUtils.showConnectDialog(uri.getQueryParameter("reportId"), activity, uri.getScheme());
        } else if ("validate".equals(action)) {
            DialogUtils.validateDevice(uri.getQueryParameter("reportId"), activity, uri.getScheme());
        } else {
            DialogUtils.launchApp(activity);
        }
    }
}
