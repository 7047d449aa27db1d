// Stand-in for the Photon push SDK's ThirdPartyEventReporter: keeps the vendor registration callbacks it is told of.
package com.cosmos.photon.push.thirdparty;

import java.util.ArrayList;
import java.util.List;

public final class ThirdPartyEventReporter {
    public static final List<String> regCallbacks = new ArrayList<>();

    private ThirdPartyEventReporter() {
    }

    public static synchronized void logRegCallback(String vendor, int code, String message) {
        regCallbacks.add(vendor + ":" + code + ":" + message);
    }
}
