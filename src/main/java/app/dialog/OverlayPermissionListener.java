/*
 * Click handler for a SchemeActivity dialog about the overlay permission. Mode 0 opens the system
 * overlay-permission settings for this app, and any other mode closes the activity.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talvetra.autotracker.android.sdk.dialog.SchemeActivity;

public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SchemeActivity activity;

    public OverlayPermissionListener(SchemeActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                SchemeActivity schemeActivity = this.activity;
                Intent intent = new Intent();
                // The "package:" data URI points the settings screen at this app's own entry.
                // Request code 0 lets SchemeActivity recognise the result when the user returns.
                intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:" + schemeActivity.getPackageName()));
                schemeActivity.startActivityForResult(intent, 0);
                break;
            default:
                this.activity.finish();
                break;
        }
    }
}
