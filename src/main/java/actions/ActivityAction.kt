package actions

import android.app.Activity

/** Work that needs the foreground activity; the runner that carries it hands the activity in. */
fun interface ActivityAction {
    fun perform(activity: Activity?)
}
