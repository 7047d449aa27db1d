package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts the started and resumed activities of the process, as the Matrix process lifecycle reads them. */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    @JvmField
    var startedCount = 0
    @JvmField
    var resumedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
    }

    override fun onActivityResumed(activity: Activity) {
        resumedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedCount > 0) resumedCount--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
