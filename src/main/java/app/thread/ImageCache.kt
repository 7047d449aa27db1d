package app.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

/** The handlers that image work is posted to: the main thread's, and one background worker's. */
object ImageCache {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val workHandler: Handler = HandlerThread("image-work").run { start(); Handler(looper) }
}
