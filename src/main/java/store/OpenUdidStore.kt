package store

import android.content.Context
import loader.StoreTask

/** The Matrix core's value reader (kind 5): values come from their StoreTask. */
class OpenUdidStore(@JvmField val context: Context, @JvmField val kind: Int) {
    companion object {
        /** The task's value, or [fallback] when it has none; [key] names the value. */
        @JvmStatic
        fun load(key: String, fallback: String, task: StoreTask): Any? = task.load() ?: fallback
    }
}
