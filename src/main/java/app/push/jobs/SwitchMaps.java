/*
 * Static lookup tables that translate enum positions into the case numbers used by switch
 * statements; both are filled once in the static initializer.
 */
package app.push.jobs;

import enums.Mode;

import enumutil.IntEnums;

/**
 * switch 语句使用的映射表
 */
public abstract class SwitchMaps {
    public static final int[] typeMap = new int[IntEnums.values(4).length];
    public static final int[] modeMap;

    static {
        try {
            // Position n maps to case n+1, so any entry left at the default 0 matches no case;
            // each store is guarded against NoSuchFieldError.
            typeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        modeMap = new int[Mode.values().length];
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
