package datacollect;

import android.content.SharedPreferences;

// One data-collection run of the given kind; the run time is kept in prefs
public final class DataCollector implements Runnable {
    public static SharedPreferences prefs;
    public final int kind;

    public DataCollector(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (prefs != null) {
            prefs.edit().putLong("dc_last_run_" + kind, System.currentTimeMillis()).apply();
        }
    }
}
