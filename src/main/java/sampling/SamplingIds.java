package sampling;

import android.app.Activity;

/** Names of activities in the radar reports. */
public final class SamplingIds {
    private SamplingIds() {
    }

    /** The activity's class name, fully qualified when full, else the simple name. */
    public static String getActivityKey(Activity activity, boolean full) {
        return full ? activity.getClass().getName() : activity.getClass().getSimpleName();
    }
}
