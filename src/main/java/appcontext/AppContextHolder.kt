package appcontext

import android.util.Log
import app.flutter.globalevent.PigeonException
import app.push2.PushException
import jallavo.flutter.FlutterError

/** Turns a host-side failure into the Pigeon error reply: [code, message, details]. */
object AppContextHolder {
    @JvmStatic
    fun wrapError(error: Throwable): List<Any?> = when (error) {
        is FlutterError -> listOf(error.code, error.message, error.details)
        is PigeonException -> listOf(error.code, error.message, error.details)
        is PushException -> listOf(error.code, error.message, error.details)
        else -> listOf(error.javaClass.simpleName, error.toString(),
            "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}")
    }
}
