package app.push.jobs;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

// Periodic tasks of the service, by name
public final class ScheduledTaskManager {
    private static ScheduledTaskManager instance;
    public final Context context;
    public final ConcurrentHashMap<String, Runnable> tasks = new ConcurrentHashMap<>();

    private ScheduledTaskManager(Context context) {
        this.context = context;
    }

    public static synchronized ScheduledTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScheduledTaskManager(context.getApplicationContext());
        }
        return instance;
    }
}
