/*
 * Holds build constants; isRelease and innerBuildNumber are compile-time constants, so classes
 * that use them inline the values and must be recompiled after a change.
 */
package com.talvetra.quanquan.config;

import org.jetbrains.annotations.NotNull;

public final class AppBuildConfig {
    public static final boolean isRelease = true;
    public static  final  int innerBuildNumber = 2000;
    @NotNull
    public static final AppBuildConfig INSTANCE = new AppBuildConfig();

    private AppBuildConfig() {}
}
