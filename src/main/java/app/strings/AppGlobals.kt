package app.strings

import com.tencent.mmkv.MMKV
import java.io.Closeable
import java.io.IOException

object AppGlobals {
    /** The app's boot MMKV store, its id and root folder, set when the app starts. */
    @JvmStatic lateinit var mmkv: MMKV
    @JvmField var mmkvId: String? = null
    @JvmField var mmkvRootPath: String? = null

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
