// Stand-in for the ad SDK's ad-material helpers: without the SDK no material is playable.
package com.lorradex.zn;

public final class ky {
    private ky() {
    }

    public static boolean s(Object material) {
        return false;
    }

    public static Object cx(Object material) {
        return material;
    }
}
