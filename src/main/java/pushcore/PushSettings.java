package pushcore;

import android.content.Context;
import android.content.SharedPreferences;

// The push client's settings file, opened once
public final class PushSettings {
    private static PushSettings instance;
    public final SharedPreferences prefs;

    private PushSettings(Context context) {
        prefs = context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE);
    }

    public static synchronized PushSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PushSettings(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
