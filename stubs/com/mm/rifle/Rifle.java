// Stand-in for the Rifle crash-reporting SDK: there is no crash server here, so it takes the
// settings it is given and reports nothing.
package com.mm.rifle;

import android.content.Context;

import rifleconfig.BuildType;

public final class Rifle {
    private Rifle() {
    }

    public static void init(Context context, String appId, BuildType buildType, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void setAndroidId(String androidId) {
    }

    public static void setCanReadMacAddress(boolean canRead) {
    }
}
