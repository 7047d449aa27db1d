package imagecache

import android.os.Handler
import android.os.Looper
import app.context.AppContext
import java.io.File

/** The image disk cache (10 MB under cache/image_cache) and the handler told when a save is done. */
object ImageCache {
    @JvmField
    val disk = DiskCache(AppContext.sContext?.let { File(it.cacheDir, "image_cache").apply { mkdirs() } }, 10L * 1024 * 1024)

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Keys whose bitmap save has finished, newest last. */
    @JvmField
    val saved = ArrayList<String?>()
}
