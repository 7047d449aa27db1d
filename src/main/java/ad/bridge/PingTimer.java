package ad.bridge;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import app.context.AppContext;

/** The push channel's heartbeat alarm; cancelling it stops the periodic pings. */
public final class PingTimer {
    public static PendingIntent pending;

    private PingTimer() {
    }

    public static synchronized void cancel() {
        if (pending == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) AppContext.sContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pending);
        }
        pending = null;
    }
}
