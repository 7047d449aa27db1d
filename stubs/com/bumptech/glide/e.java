// Stand-in for the vendor device-id provider the app reaches under this obfuscated name: no vendor
// provider is present here, so no id is loaded and the callback is never told one.
package com.bumptech.glide;

import ad.bridge.DeviceInfoCallback;

public final class e {
    private e() {
    }

    public static void i(DeviceInfoCallback callback) {
    }
}
