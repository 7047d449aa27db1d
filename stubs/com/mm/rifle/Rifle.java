// Stand-in for the Rifle crash-reporting SDK: there is no crash server here, so it keeps the
// settings it is given where the app's reports read them (radar.AppContextHolder) and sends nothing.
// Its monitoring runs on the project's own Matrix runtime (ad.manager.AdManager), which init starts
// with the SDK's plugin listener (MatrixPluginListener) and the project's plugins, as the SDK would.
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
        ad.manager.AdManager.instance = new ad.manager.AdManager((android.app.Application) holder.context, MatrixPluginListener.INSTANCE,
                new java.util.HashSet<>(java.util.Collections.singleton(new traceplugin.TracePlugin())), new config.AppLifecycleConfig());
    }

    public static void setUserId(String userId) {
        radar.AppContextHolder.instance.userId = userId;
    }

    public static void setAndroidId(String androidId) {
    }

    public static void setCanReadMacAddress(boolean canRead) {
    }
}
