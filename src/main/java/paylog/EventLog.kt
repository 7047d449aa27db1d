package paylog

import android.util.Log

/** Text of a pay page's failures for its statistics. */
object EventLog {
    @JvmStatic
    fun stackTraceOf(t: Throwable?): String = Log.getStackTraceString(t)
}
