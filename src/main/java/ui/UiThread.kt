package ui

import android.app.Activity

/** Runs page work on the UI thread of its activity. */
object UiThread {
    @JvmStatic
    fun post(activity: Activity, task: Runnable) {
        activity.runOnUiThread(task)
    }
}
