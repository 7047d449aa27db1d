// Stand-in for the Rifle crash-reporting SDK: there is no crash server here, so it keeps the
// settings it is given where the app's reports read them (radar.AppContextHolder) and reports nothing.
package com.mm.rifle;

import android.content.Context;

import rifleconfig.BuildType;

public final class Rifle {
    private Rifle() {
    }

    public static void init(Context context, String appId, BuildType buildType, UserStrategy strategy) {
        radar.AppContextHolder holder = radar.AppContextHolder.instance;
        holder.context = context.getApplicationContext();
        holder.appId = appId;
        holder.channel = strategy.channel;
        try {
            holder.versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception ignored) {
        }
    }

    public static void setUserId(String userId) {
        radar.AppContextHolder.instance.userId = userId;
    }

    public static void setAndroidId(String androidId) {
    }

    public static void setCanReadMacAddress(boolean canRead) {
    }
}
