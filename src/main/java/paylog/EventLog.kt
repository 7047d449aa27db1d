package paylog

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/** The statistics entries of one pay page, each as type, key and value. */
class EventLog {
    val entries = CopyOnWriteArrayList<Triple<String, String, String?>>()

    fun record(type: String, key: String, value: String?) {
        entries.add(Triple(type, key, value))
    }

    companion object {
        @JvmStatic
        fun stackTraceOf(t: Throwable): String = Log.getStackTraceString(t)
    }
}
