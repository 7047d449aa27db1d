package app.bridge

import android.os.Handler
import android.os.HandlerThread
import com.quickjs.JSContext

/** The script runtime of the MWC engine: its own thread, a handler on it, and the JS engine. */
class MwcRuntime {
    @JvmField
    val thread: HandlerThread = HandlerThread("MWCRuntime").apply { start() }

    @JvmField
    val handler = Handler(thread.looper)

    @JvmField
    val engine = JSContext()
}
