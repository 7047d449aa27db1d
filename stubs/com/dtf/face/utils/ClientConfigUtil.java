// Stand-in for the face SDK's ClientConfigUtil: the client config holds no values; h caches a lookup (-1: not read).
package com.dtf.face.utils;

public class ClientConfigUtil {
    public static int h = -1;

    public static String c(String key) {
        return null;
    }
}
