package storage

import android.content.Context
import android.content.SharedPreferences
import tasks.TaskQueue

/**
 * The MWC engine's preferences ("mwc_engine"). kind 6 is the prefs slot, kind 8 the task queue
 * slot of the engine config.
 */
class PrefsStore(val kind: Int) : TaskQueue {
    companion object {
        @JvmStatic
        lateinit var editor: SharedPreferences.Editor

        @JvmStatic
        fun getInstance(context: Context?): SharedPreferences {
            val prefs = context!!.getSharedPreferences("mwc_engine", Context.MODE_PRIVATE)
            editor = prefs.edit()
            return prefs
        }

        @JvmStatic
        fun putString(key: String, value: String) {
            editor.putString(key, value).commit()
        }
    }
}
