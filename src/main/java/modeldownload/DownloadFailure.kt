package modeldownload

import futures.TaskRunnable

/** Reports a failed model download (the [task]'s secondary) with [code] on the thread that runs it. */
class DownloadFailure(private val task: TaskRunnable, private val code: Int) : Runnable {
    override fun run() {
        (task.secondary as ModelDownloadTask).onFailed(code)
    }
}
