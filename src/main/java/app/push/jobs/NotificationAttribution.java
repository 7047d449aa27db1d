package app.push.jobs;

import android.app.NotificationManager;
import android.content.Context;

// Whether notifications of the app are shown (1) or blocked (0)
public final class NotificationAttribution {
    private static int belongFlag;

    public static void update(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        belongFlag = manager != null && manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static int getBelongFlag() {
        return belongFlag;
    }
}
