package rom;

import android.text.TextUtils;

import ad.bridge.PushUtils;

/** The vendor ROM the device runs, as the crash reports name it; detected once from system properties. */
public final class AdLogger {
    public static volatile String romName;

    private AdLogger() {
    }

    public static void detectRom() {
        if (!TextUtils.isEmpty(PushUtils.getSystemProperty("ro.miui.ui.version.name"))) {
            romName = "miui";
        } else if (!TextUtils.isEmpty(PushUtils.getSystemProperty("ro.build.version.emui"))) {
            romName = "emui";
        } else if (!TextUtils.isEmpty(PushUtils.getSystemProperty("ro.build.version.opporom"))) {
            romName = "coloros";
        } else if (!TextUtils.isEmpty(PushUtils.getSystemProperty("ro.vivo.os.version"))) {
            romName = "funtouch";
        } else {
            romName = "other";
        }
    }
}
