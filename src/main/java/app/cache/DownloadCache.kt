package app.cache

import android.util.Pair
import java.io.File
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Downloads shared by url: the callbacks waiting on each url, and the download itself. */
object DownloadCache {
    @JvmField
    val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<*>>()

    /** Fetches [url] into [dir]/[name]: (the file, its path), or (null, the failure) when it fails. */
    @JvmStatic
    fun download(type: Int, url: String?, dir: String?, name: String?, tag: String?): Pair<File?, String?> = try {
        val file = File(dir, name!!)
        file.parentFile?.mkdirs()
        val partial = File(file.path + ".part")
        URL(url).openStream().use { input -> partial.outputStream().use { input.copyTo(it) } }
        if (!partial.renameTo(file)) throw IllegalStateException("cannot move download to $file")
        Pair(file, file.absolutePath)
    } catch (e: Exception) {
        Pair(null, e.toString())
    }
}
