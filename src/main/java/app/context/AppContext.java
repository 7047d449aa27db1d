package app.context;

import android.content.Context;

/** The application context, set when the app starts. */
public final class AppContext {
    public static Context sContext;

    private AppContext() {
    }
}
