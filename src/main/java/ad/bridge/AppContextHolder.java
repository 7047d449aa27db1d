package ad.bridge;

import android.content.Context;

/** The application context for the ad and device helpers. */
public final class AppContextHolder {
    public static Context appContext;

    private AppContextHolder() {
    }
}
