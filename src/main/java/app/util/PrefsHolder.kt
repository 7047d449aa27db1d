package app.util

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext

/** The preferences of the offline-package module; null until the application context is set. */
object PrefsHolder {
    @JvmStatic
    val prefs: Lazy<SharedPreferences?> = object : Lazy<SharedPreferences?> {
        override val value: SharedPreferences?
            get() = AppContext.sContext?.getSharedPreferences("fep_package", Context.MODE_PRIVATE)

        override fun isInitialized(): Boolean = AppContext.sContext != null
    }
}
