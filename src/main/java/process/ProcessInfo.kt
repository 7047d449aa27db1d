package process

import android.app.Application
import android.content.Context

/** The application context and the main process name, as the MWC engine sees them. */
object ProcessInfo {
    @JvmField
    var appContext: Context? = null

    @JvmField
    var processName: String? = null

    @JvmStatic
    fun currentProcessName(): String? = Application.getProcessName()
}
