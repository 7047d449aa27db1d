// Stand-in for the face-verification SDK's LogUtils: the debug request log, kept in memory when on.
package com.dtf.face.utils;

import java.util.ArrayList;
import java.util.List;

public final class LogUtils {
    public static boolean enabled;
    public static final List<String> lines = new ArrayList<>();

    public static boolean needLog() {
        return enabled;
    }

    public static synchronized void save(String certifyId, String name, String content) {
        lines.add(certifyId + " " + name + " " + content);
    }
}
