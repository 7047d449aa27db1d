package mulog

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Counts the started activities of the process in [state]; 0 means the app is in the background. */
class MulogLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    var state = 0

    override fun onActivityStarted(activity: Activity) { state++ }
    override fun onActivityStopped(activity: Activity) { if (state > 0) state-- }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
