package tasks

/** A task waiting to run; higher priorities run first. */
interface PendingTask {
    fun priority(): Int
}
