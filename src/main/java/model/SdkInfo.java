package model;

import android.os.Build;

// The platform the adapters run on
public final class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();
    public final String platform = "android";
    public final int apiLevel = Build.VERSION.SDK_INT;

    public static SdkInfo get() {
        return instance;
    }
}
