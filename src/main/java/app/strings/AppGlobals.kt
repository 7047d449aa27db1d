package app.strings

import java.io.Closeable
import java.io.IOException

object AppGlobals {
    /** Closes each non-null stream, ignoring the IOException of any one of them. */
    @JvmStatic
    fun closeAll(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: IOException) {
                /* ignore */
            }
        }
    }
}
