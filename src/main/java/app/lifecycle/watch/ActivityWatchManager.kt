package app.lifecycle.watch

import android.app.Activity
import app.lifecycle.ActivityBoundTask

/** Knows which activities are resumed, and the tasks bound to each (cancelled when it pauses). */
class ActivityWatchManager {
    @JvmField val registry = Registry()

    class Registry {
        @JvmField val resumedActivities: MutableSet<Activity> = HashSet()
        @JvmField val pendingTasks: MutableMap<Activity, MutableSet<ActivityBoundTask>> = HashMap()

        fun addActivity(activity: Activity) {
            resumedActivities.add(activity)
        }
    }
}
