package app.util

import android.content.Context
import java.io.Closeable

/** Padding and closing helpers of the MK page views. */
object Closeables {
    /** The status bar height in pixels, which a full-screen page pads its top by; 0 when the system has none. */
    @JvmStatic
    fun statusBarPadding(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Closes the stream after a block; a close failure is added to the block's own failure [cause]. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeError: Throwable) {
                cause.addSuppressed(closeError)
            }
        }
    }
}
