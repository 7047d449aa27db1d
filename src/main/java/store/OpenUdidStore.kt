package store

import android.content.Context
import java.util.concurrent.Callable

/**
 * A file helper of the ad manager's process (kind 5): it keeps the application context that its
 * tasks read from. [load] runs a task and answers what it read, or the default when it read
 * nothing or failed.
 */
class OpenUdidStore(@JvmField val context: Context, @JvmField val kind: Int) {
    companion object {
        @JvmStatic
        fun load(default: Any?, key: String, task: Callable<Any?>): Any? =
            try {
                task.call() ?: default
            } catch (e: Exception) {
                default
            }
    }
}
