// Stand-in for the device-verification SDK: a verify request and the device ids the app fills in.
package verify;

import android.content.Context;

public class VerifyRequest {
    public Context context;
    public String mmuid;
    public String nativeId;
    public String deviceTag;
    public String extraId;
}
