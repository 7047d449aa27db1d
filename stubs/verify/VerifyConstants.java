// Stand-in for the device-verification SDK: its context and the name its results are sent under.
package verify;

import android.content.Context;

public final class VerifyConstants {
    public static Context appContext;
    public static String callbackName = "verifyResult";

    private VerifyConstants() {
    }
}
