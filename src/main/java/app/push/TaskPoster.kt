package app.push

import android.os.Handler
import android.os.Looper

/** Hands push task results to the main thread. */
object TaskPoster {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }
}
