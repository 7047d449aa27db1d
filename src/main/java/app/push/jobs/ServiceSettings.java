package app.push.jobs;

import android.content.Context;
import android.content.SharedPreferences;

// The service's settings file, opened once
public final class ServiceSettings {
    private static ServiceSettings instance;
    public final SharedPreferences prefs;

    private ServiceSettings(Context context) {
        prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    public static synchronized ServiceSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceSettings(context);
        }
        return instance;
    }
}
