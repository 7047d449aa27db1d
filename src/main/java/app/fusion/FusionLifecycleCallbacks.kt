package app.fusion

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells Dart when the app comes to the foreground (the first started activity) and goes to the
 * background (the last one stopped), on the page-stack channels that the app's start created.
 */
class FusionLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) FusionBridge.channelBridge?.touchChannel?.send(null)
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) FusionBridge.channelBridge?.keyChannel?.send(null)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
