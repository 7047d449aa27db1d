package app.io2

import android.util.Log

/**
 * The host app's services that the MK code asks for (account, cloud, URL whitelist, clean-web client), set by the host;
 * [report] logs an error that a callback threw and that is not passed on.
 */
class ExceptionUtil {
    @JvmField var accountService: Any? = null
    @JvmField var cloudService: Any? = null
    @JvmField var whiteListConfig: Any? = null
    @JvmField var jalvaLorViewClient: Any? = null

    companion object {
        @JvmStatic
        fun report(error: Throwable) {
            Log.e("ExceptionUtil", "callback failed", error)
        }
    }
}
