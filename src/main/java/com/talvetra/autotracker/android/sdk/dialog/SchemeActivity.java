/*
 * Gates the handling of an incoming launch intent behind the draw-over-other-apps permission. On
 * creation and on each new intent it checks Settings.canDrawOverlays: without the permission it
 * shows a dialog, and with it handleLaunchIntent runs at once. A result with request code 0 checks
 * the permission again and either proceeds or finishes. onResume launches the app once if
 * waitingForOverlayPermission was set. handleLaunchIntent either launches the app through
 * DialogUtils or passes the current intent to IntentRouter, depending on the type of the registry
 * session.
 */
package com.talvetra.autotracker.android.sdk.dialog;

import app.dialog.DialogUtils;
import app.dialog.OverlayPermissionListener;

import reporting.ErrorReporter;
import utils.IntentRouter;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import tracker.ActivityMarker;
import tracker.ApiRegistry;
import tracker.ApiSession;

@ActivityMarker
public class SchemeActivity extends AppCompatActivity {
    /**
     * Public so that outside code can set it. onResume clears it before launching, so a later
     * resume does not launch a second time.
     */
    public boolean waitingForOverlayPermission = false;

    @Override
    public final void finish() {
        super.finish();
        // Zero resource ids turn off the transition, so the activity closes without animation.
        overridePendingTransition(0, 0);
    }

    public final void showOverlayPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u63d0\u793a");
        builder.setMessage("\u5e94\u7528\u8bf7\u6c42\u6253\u5f00\u60ac\u6d6e\u7a97\u6743\u9650?");
        // Both buttons share one listener type, told apart by the index: 0 for the positive button
        // and 1 for the negative one.
        builder.setPositiveButton("\u786e\u5b9a", new OverlayPermissionListener(this, 0));
        builder.setNegativeButton("\u5173\u95ed", new OverlayPermissionListener(this, 1));
        AlertDialog d = builder.create();
        d.show();
    }

    public final void handleLaunchIntent() {
        Object session = ApiRegistry.getSession();
        // Only a session of type ApiSession takes the app-launch path; null or any other object
        // falls through to intent routing.
        if (session instanceof ApiSession) {
            DialogUtils.launchApp(this);
        } else {
            IntentRouter.handleIntent(this, getIntent());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get nothing beyond the superclass call.
        if (requestCode == 0) {
            // The permission is read again here instead of relying on resultCode.
            if (Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "\u6388\u6743\u6210\u529f", Toast.LENGTH_SHORT).show();
                handleLaunchIntent();
            } else {
                Toast.makeText(this, "\u6388\u6743\u5931\u8d25", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErrorReporter.info("SchemeActivity", "onCreate");
        // Settings.canDrawOverlays requires API 23 or later.
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            handleLaunchIntent();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets handleLaunchIntent, which reads getIntent, route this
        // new intent rather than the one that first created the activity.
        setIntent(intent);
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionDialog();
        } else {
            handleLaunchIntent();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ErrorReporter.info("SchemeActivity", "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        ErrorReporter.info("SchemeActivity", "onResume");
        if (this.waitingForOverlayPermission) {
            this.waitingForOverlayPermission = false;
            DialogUtils.launchApp(this);
        }
    }
}
