package lifecycle

import android.app.Activity

/** Handles an activity on the thread PushTask kind 8 runs on. */
fun interface ActivityHandler {
    fun handle(activity: Activity?)
}
