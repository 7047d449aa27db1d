package util

import android.util.Log
import bizcontext.BizContext

/** Logs a business event of a pay flow. */
object EventLogger {
    @JvmStatic
    fun record(context: BizContext?, category: String, name: String, detail: String) {
        Log.i("EventLogger", "[$category] $name biz=${context?.bizId} $detail")
    }
}
