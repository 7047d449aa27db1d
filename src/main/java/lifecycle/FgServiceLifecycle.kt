package lifecycle

import android.app.ActivityManager

/** Foreground-service watching of the monitoring SDK; it keeps the activity manager it was given. */
object FgServiceLifecycle {
    @JvmField
    var activityManager: ActivityManager? = null
}
