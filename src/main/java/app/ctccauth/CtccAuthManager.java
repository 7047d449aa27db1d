package app.ctccauth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.device.VendorAdapter;
import cn.com.chinatelecom.account.api.TraceLogger;

/** Manager of the telecom carrier login; kind 13 is the trace logger handed to CtAuth, kind 21 the nubia OAID reader of push. */
public class CtccAuthManager implements TraceLogger, VendorAdapter {
    public final int kind;

    public CtccAuthManager(int kind) {
        this.kind = kind;
    }

    // nubia's identity provider answers code 0 and the id, or another code
    @Override
    public String getOaid(Context context) {
        try {
            Bundle result = context.getContentResolver().call(Uri.parse("content://cn.nubia.identity/identity"), "getOAID", null, null);
            return result != null && result.getInt("code", -1) == 0 ? result.getString("id") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
