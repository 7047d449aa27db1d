package pushcore;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Keeps the push messages that could not be delivered, with the reason code, for the push service's statistics. */
public class PushTracker {
    private static PushTracker instance;
    public final List<String> failures = new ArrayList<>();

    public static synchronized PushTracker getInstance(Context context) {
        if (instance == null) instance = new PushTracker();
        return instance;
    }

    public void trackFailure(String packageName, Intent intent, String reason) {
        String line = packageName + " " + (intent == null ? null : intent.getAction()) + " reason=" + reason;
        synchronized (failures) {
            failures.add(line);
        }
        Log.w("PushTracker", line);
    }
}
