package appstate

import android.content.Context
import process.ProcessInfo

/** The app's state; its context is the application context the MWC engine was initialised with. */
class AppState private constructor(val context: Context?) {
    companion object {
        @JvmStatic
        fun get(): AppState = AppState(ProcessInfo.appContext)
    }
}
