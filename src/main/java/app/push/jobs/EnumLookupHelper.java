package app.push.jobs;

import android.content.Context;
import android.provider.Settings;

import app.device.VendorAdapter;
import app.pool.Resetter;

/** Leaves a released pool instance as it is; also the Huawei OAID reader of push (the id the system keeps in its settings). */
public class EnumLookupHelper implements Resetter, VendorAdapter {
    @Override
    public void reset(Object origin) {
    }

    @Override
    public String getOaid(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "pps_oaid");
    }
}
