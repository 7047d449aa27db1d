package app.task2

import ads.bridge.FileStore
import android.os.Handler
import android.os.Looper
import app.model.AppInfo
import app.worker3.TaskRunner
import java.io.File

/**
 * One game of a batch download: on a pool thread it picks the package's save path in the app's
 * files, then hands the download to the main thread (TaskRunner 9). A null path means no storage.
 */
class GameDownloadTask(@JvmField val store: FileStore, private val kind: Int) : Runnable {
    val download: FileStore get() = store

    override fun run() {
        val context = store.resolveContext()
        val app = store.target as AppInfo?
        val dir = context?.getExternalFilesDir("game") ?: context?.filesDir
        val savePath = if (dir == null || app == null) null else File(dir, (app.appName ?: "game") + ".apk").path
        Handler(Looper.getMainLooper()).post(TaskRunner(9, this, savePath))
    }
}
