package core

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The shared pool of the performance reporter's background work. */
class TaskExecutors private constructor() {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun submit(task: Runnable): Future<*> = executor.submit(task)

    companion object {
        @JvmField
        val instance = TaskExecutors()
    }
}
