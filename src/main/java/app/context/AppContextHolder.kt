package app.context

import android.app.Application
import android.content.Context

/** Reads the application context that MainApplication stores in AppContext.sContext. */
object AppContextHolder {
    @JvmStatic
    var context: Context
        get() = AppContext.sContext
        set(value) { AppContext.sContext = value }

    /** The same application context, as the MK page code names it. */
    @JvmStatic
    val appContext: Context
        get() = context

    /** Name of the process this code runs in. */
    @JvmStatic
    fun getCurrentProcessName(): String? = Application.getProcessName()

    /** The main process carries the package's own process name. */
    @JvmStatic
    fun getMainProcessName(): String? = context.applicationInfo.processName ?: context.packageName
}
