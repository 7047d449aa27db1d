package pushsdk;

import android.content.Context;

// The app context, handed to PushAdBridge as its listener when the ad bridge is on
public class ContextHolder {
    public Context context;
}
