package app.push.jobs;

import android.content.Context;
import android.provider.Settings;

import java.io.File;

import app.device.VendorAdapter;
import app.pool.Resetter;
import fep.report.FileHandler;

/**
 * Leaves a released pool instance as it is; as the report cache, hands each cached file on; also the
 * Huawei OAID reader of push (the id the system keeps in its settings).
 */
public class EnumLookupHelper implements Resetter, VendorAdapter {
    @Override
    public void reset(Object origin) {
    }

    /** Hands each file of the folder to the handler; a missing folder has none. */
    public static void scanFiles(File dir, FileHandler handler) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                handler.flush(file);
            }
        }
    }

    @Override
    public String getOaid(Context context) {
        return Settings.Global.getString(context.getContentResolver(), "pps_oaid");
    }
}
