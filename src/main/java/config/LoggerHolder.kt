package config

import android.app.Application

/** The application the monitoring SDK's logger writes for, and the logger's tag. */
object LoggerHolder {
    @JvmField
    var application: Application? = null

    @JvmField
    val tag: Lazy<String> = lazy { "Matrix.Logger" }
}
