package app.push.manager;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cosmos.photon.push.thirdparty.oppo.OppoPushCallback;

// The OPPO push client: the app's callback, the register id the service gave and where statistics go
public final class PushManager {
    private static final String HEYTAP = "com.heytap.mcs";
    private static final String COLOROS = "com.coloros.mcs";
    public OppoPushCallback pushCallback;
    public String registerId;

    // The push service app: HeyTap's where it is installed, else ColorOS's
    public static String getServicePackage(Context context) {
        try {
            context.getPackageManager().getPackageInfo(HEYTAP, 0);
            return HEYTAP;
        } catch (PackageManager.NameNotFoundException e) {
            return COLOROS;
        }
    }

    public static String getReceiveAction(Context context) {
        return getServicePackage(context) + ".action.RECEIVE_MCS_MESSAGE";
    }
}
