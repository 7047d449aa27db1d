package app.downloader

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs resource downloads on its own threads; [runningTasks] holds the url key of each one in flight. */
class DefaultDownloader {
    @JvmField
    val runningTasks = ConcurrentHashMap<Any, Any>()

    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(2)
}
