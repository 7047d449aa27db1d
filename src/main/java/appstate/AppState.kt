package appstate

import android.content.Context
import process.ProcessInfo

/** The app's state; its context is the application context the MWC engine was initialised with. */
class AppState private constructor(val context: Context?) {
    /** Work asked for on the main thread goes to a worker, so the main thread does no disk writes. */
    fun isAsyncEnabled(): Boolean = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()

    companion object {
        /** Set by the app lifecycle tracker when no activity is started. */
        @Volatile @JvmStatic var isInBackground = false

        @JvmStatic
        fun get(): AppState = AppState(ProcessInfo.appContext)

        @JvmStatic
        fun getInstance(): AppState = get()
    }
}
