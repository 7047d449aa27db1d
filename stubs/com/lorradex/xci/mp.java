// Stand-in for the ad SDK's ad-material checks: without the SDK no ad carries a video.
package com.lorradex.xci;

public final class mp {
    private mp() {
    }

    public static boolean jx(Object material) {
        return false;
    }
}
