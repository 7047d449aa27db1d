package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import appstate.AppState
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/** Counts started activities and tells [observers] when the app goes to the foreground or the background. */
class AppLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        AppState.isInBackground = false
        if (started++ == 0) observers.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        if (started > 0 && --started == 0) {
            AppState.isInBackground = true
            observers.forEach { it.onBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    interface Observer {
        fun onForeground()
        fun onBackground()
    }

    companion object {
        val registered = AtomicBoolean(false)
        val observers = CopyOnWriteArrayList<Observer>()
    }
}
