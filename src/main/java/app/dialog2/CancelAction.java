/*
 * Cancel listener whose kind decides what a dismissed dialog reports. Kind 0 denies geolocation
 * for the origin stored as the key. Any other kind sends a JSON object with button set to 0 to a
 * callback sink under that key.
 */
package app.dialog2;

import app.dialog3.CallbackSink;

import android.content.DialogInterface;
import android.util.Log;
import android.webkit.GeolocationPermissions;

import app.util3.AppSdkHelper;

import com.normelix.mk.core.jsbridge.BridgeBase;

import org.json.JSONObject;

public final class CancelAction implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;
    public final String key;

    public CancelAction(int i, Object obj, String str) {
        this.kind = i;
        this.target = obj;
        this.key = str;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        Object l = this.target;
        String k = this.key;
        switch (kind) {
            case 0:
                ((GeolocationPermissions.Callback) l).invoke(k, false, true);
                Log.d("MKUtils", "processWebGeoRequest=====Dis-Allow");
                return;
            default:
                AppSdkHelper.logDebug(BridgeBase.TAG, "tang----onCancel");
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("button", 0);
                } catch (Exception e) {
                    AppSdkHelper.logException(e);
                }
                String jSONObject2 = jSONObject.toString();
                ((CallbackSink) l).insertCallback(k, jSONObject2);
                return;
        }
    }
}
