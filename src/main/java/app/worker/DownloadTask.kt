package app.worker

import ad.bridge.BinderHolder
import app.downloader.DefaultDownloader
import java.io.File
import java.net.URL

/** Downloads [url] to the holder's path, keeping [key] among the downloader's running tasks meanwhile. */
class DownloadTask(
    private val downloader: DefaultDownloader,
    private val listener: Listener,
    private val holder: BinderHolder,
    private val key: String,
    private val url: String,
    private val savePath: String
) : Runnable {
    interface Listener {
        fun onComplete(file: File)

        fun onFailed(error: Exception)
    }

    init {
        downloader.runningTasks[key] = this
    }

    override fun run() {
        val target = File(holder.path ?: savePath)
        val partial = File(target.path + ".part")
        try {
            target.parentFile?.mkdirs()
            URL(url).openStream().use { input -> partial.outputStream().use { input.copyTo(it) } }
            if (!partial.renameTo(target)) throw IllegalStateException("cannot move download to $target")
            downloader.runningTasks.remove(key)
            listener.onComplete(target)
        } catch (e: Exception) {
            partial.delete()
            downloader.runningTasks.remove(key)
            listener.onFailed(e)
        }
    }
}
