package app.lifecycle.watch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import app.device.ServiceIdReader;
import app.device.VendorAdapter;

// OAID of OPPO, OnePlus and realme phones, from the HeyTap OpenID service, which asks for the app's package and signature
public class OppoVendorAdapter implements VendorAdapter {
    // Whether the OpenID service is installed, as found by the last read
    public boolean enabled;

    @Override
    public String getOaid(Context context) {
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        enabled = context.getPackageManager().resolveService(intent, 0) != null;
        if (!enabled) {
            return null;
        }
        return ServiceIdReader.read(context, intent, "com.heytap.openid.IOpenID", 1, context.getPackageName(), signatureSha1(context), "OUID");
    }

    private static String signatureSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
