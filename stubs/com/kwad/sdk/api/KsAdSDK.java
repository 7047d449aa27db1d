// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the version query only.
package com.kwad.sdk.api;

public final class KsAdSDK {
    private KsAdSDK() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
