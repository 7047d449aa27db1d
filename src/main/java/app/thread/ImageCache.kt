package app.thread

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.context.AppContext
import imagecache.DiskCache
import java.io.File

/**
 * The handlers that image work is posted to: the main thread's, and one background worker's; and
 * the image disk cache (10 MB under cache/image_cache) with the keys whose save has finished.
 */
object ImageCache {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val workHandler: Handler = HandlerThread("image-work").run { start(); Handler(looper) }

    @JvmField
    val disk = DiskCache(AppContext.sContext?.let { File(it.cacheDir, "image_cache").apply { mkdirs() } }, 10L * 1024 * 1024)

    /** Keys whose bitmap save has finished, newest last. */
    @JvmField
    val saved = ArrayList<String?>()
}
