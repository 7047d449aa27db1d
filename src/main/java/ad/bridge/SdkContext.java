package ad.bridge;

import android.content.Context;

import app.context.AppContext;

/**
 * The application context, for SDK helpers that have no context of their own.
 */
public final class SdkContext {
    private static volatile SdkContext instance;
    public final Context context;

    private SdkContext(Context context) {
        this.context = context;
    }

    public static SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext(AppContext.sContext.getApplicationContext());
        }
        return instance;
    }
}
