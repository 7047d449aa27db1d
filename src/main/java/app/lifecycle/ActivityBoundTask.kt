package app.lifecycle

import android.os.Handler

/** A task bound to an activity; when the activity pauses it is posted once more with [cancelled] set, so it can clean up. */
abstract class ActivityBoundTask(@JvmField val handler: Handler) : Runnable {
    @JvmField @Volatile var cancelled = false
}
