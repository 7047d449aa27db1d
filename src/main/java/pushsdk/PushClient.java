package pushsdk;

import android.content.Context;
import android.content.Intent;

// The app side of the push client: the context it runs in and the steps around a registration
public final class PushClient {
    public static Context context;

    // Forgets what the last registration left behind: the pull stamp and pending tiny data
    public static void clearLocalState(Context context) {
        context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit().remove("last_pull_notification").commit();
        PendingStore.getInstance().remove("com.xiaomi.xmpushsdk.tinydataPending.channel");
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " is null");
        }
    }

    // Asks the service to sync this app's state now
    public static void scheduleSync(Context context) {
        PushManager manager = PushManager.getInstance(context);
        Intent intent = manager.createServiceIntent();
        intent.setAction("com.xiaomi.mipush.SYNC");
        intent.putExtra("mipush_app_package", context.getPackageName());
        manager.startService(intent);
    }

    public static void onRegisterFinished(Context context) {
        context.getSharedPreferences("mipush_extra", Context.MODE_PRIVATE).edit().putBoolean("mipush_registed", true).apply();
    }
}
