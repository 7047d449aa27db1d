package app.offline.task

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.pending.PendingTask
import util.sort.SortComparator

/** The request queue: a request waits under its bid until its delay has passed, then runs, higher priorities first. */
class TaskManager {
    private val handler = Handler(Looper.getMainLooper())

    /** Queues [task], replacing a request still waiting for the same bid, and processes the queue after its delay. */
    fun submit(task: PendingTask) {
        synchronized(this) { tasks[task.request.bid] = task }
        handler.postDelayed({ process() }, task.request.delayMs)
    }

    /** Runs the requests whose delay has passed; the others keep waiting. */
    fun process() {
        val now = SystemClock.uptimeMillis()
        val due = synchronized(this) {
            tasks.values.filter { it.dueAt <= now }.sortedWith(SortComparator(5)).onEach { tasks.remove(it.request.bid) }
        }
        PendingTaskExecutor(ArrayList(due)).execute()
    }

    companion object {
        @JvmField
        val instance = TaskManager()

        /** The waiting requests by bid; read and changed under the manager's lock. */
        @JvmField
        val tasks = HashMap<String?, PendingTask>()
    }
}
