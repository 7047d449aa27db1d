package app.lifecycle

import android.app.Activity
import android.os.Bundle

/** A listener on activity lifecycle events, fed by ActivityLifecycleDispatcher's forwarding mode. */
interface ActivityCallbackListener {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    fun onActivityStarted(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
    fun onActivityStopped(activity: Activity) {}
}
