package app.push.jobs;

import android.content.Context;
import android.content.Intent;

/** Starts the push service with an intent, from the application context. */
public final class ServiceStarter {
    private static volatile ServiceStarter instance;

    private final Context context;

    private ServiceStarter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ServiceStarter getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceStarter.class) {
                if (instance == null) {
                    instance = new ServiceStarter(context);
                }
            }
        }
        return instance;
    }

    public void start(Intent intent) {
        context.startService(intent);
    }
}
