/*
 * Dialog click listener whose kind decides the action. Kind 0 grants geolocation to the stored
 * origin. Kind 1 opens the dialer for a stored number. Any other kind clears a pending dialog and
 * opens this app's system settings page. The clicked-button argument is ignored, and target and
 * payload are cast according to kind.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.GeolocationPermissions;

import com.normelix.mk.core.jsbridge.BridgeBase;
import app.io2.GeoBridgeWebView;
import app.util3.AppSdkHelper;

import app.bridge.BridgeConstants;

public final class ClickAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ClickAction(int i, Object obj, Object remark) {
        kind = i;
        target = obj;
        this.payload = remark;
    }

    public final void onClick(DialogInterface dialogInterface, int state) {
        Object k ;
        Object l ;
        switch (kind) {
            case 0:
                int i = BridgeConstants.trackerFlag;
                k = payload;
                l = target;
                ((GeolocationPermissions.Callback) l).invoke((String) k, true, true);
                Log.d("MKUtils", "processWebGeoRequest=====Allow");
                return;
            case 1:
                int i2 = BridgeConstants.trackerFlag;
                // Example: payload "12345" becomes "tel:12345". The DIAL action only fills in the
                // dialer; it does not place the call.
                k = "tel:" + ((String) payload);
                l = target;
                Uri parse = Uri.parse((String) k);
                Intent intent = new Intent("android.intent.action.DIAL", parse);
                Context context = ((BridgeBase) l).getContext();
                // When the bridge has no context, the intent is dropped without any message.
                if (context != null) {
                    context.startActivity(intent);
                    return;
                }
                return;
            default:
                int i3 = BridgeConstants.trackerFlag;
                k = payload;
                l = target;
                ((GeoBridgeWebView) l).pendingDialog = null;
                Activity activity = (Activity) k;
                // Open the system settings page of this app
                try {
                    Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package URI is built from the activity's own package name, so the
                    // details page opens on this app.
                    settingsIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(settingsIntent);
                } catch (Exception e) {
                    // A failure to start the settings activity is logged instead of propagating
                    // out of the click handler.
                    AppSdkHelper.logError("BusinessPermissionChecker", "Failed to open app settings, exception: " + e);
                }
                return;
        }
    }
}
