package app.worker3

import android.app.Activity

/** Told when an activity is ready (PushTask kind 0). */
fun interface ActivityWatcher {
    fun onActivityReady(activity: Activity?)
}
