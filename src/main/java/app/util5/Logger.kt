package app.util5

import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The snapshot of a page shown over its web view while the page loads: the view, whether the
 * snapshot was dropped (state.flag) and whether it was put on the view (capture).
 */
class Logger(view: View) {
    @JvmField
    val viewRef = WeakReference(view)

    @JvmField
    val state = State()

    @JvmField
    val capture = Capture()

    class State {
        @JvmField
        val flag = AtomicBoolean(false)
    }

    class Capture {
        @JvmField
        var loaded = false

        fun setLoadedCapture(loaded: Boolean) {
            this.loaded = loaded
        }
    }
}
