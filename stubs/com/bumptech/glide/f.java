// Stand-in for the vendor device-id source the app reaches under this obfuscated name: no vendor
// id service is present here, so the id it gives is empty.
package com.bumptech.glide;

public final class f {
    private f() {
    }

    public static Object r() {
        return "";
    }
}
