package jobs

/** A job that RetryScheduler runs again until its stop check says stop. */
fun interface RetryJob {
    fun run(attempt: Int)
}
