package app.context;

import android.content.Context;

// The application context, set by MainApplication.onCreate
public final class AppContext {
    public static Context sContext;
}
