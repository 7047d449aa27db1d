package logs

import android.util.Log

/** The MWC engine's log sink: Android's log, under "tag[subTag]", messages formatted with their args. */
class DefaultLogger {
    private fun tag(tag: String, subTag: String?) = if (subTag == null) tag else "$tag[$subTag]"

    fun info(tag: String, subTag: String?, message: String) {
        Log.i(tag(tag, subTag), message)
    }

    fun log(tag: String, subTag: String?, message: String) = info(tag, subTag, message)

    fun debug(tag: String, subTag: String?, message: String, vararg args: Any?) {
        Log.d(tag(tag, subTag), String.format(message, *args))
    }

    fun warn(tag: String, subTag: String?, message: String, vararg args: Any?) {
        Log.w(tag(tag, subTag), String.format(message, *args))
    }

    fun error(tag: String, subTag: String?, message: String, vararg args: Any?) {
        Log.e(tag(tag, subTag), String.format(message, *args))
    }

    fun verbose(tag: String, subTag: String?, message: String, vararg args: Any?) {
        Log.v(tag(tag, subTag), String.format(message, *args))
    }
}
