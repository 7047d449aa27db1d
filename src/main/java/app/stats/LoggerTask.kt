package app.stats

/** A delayed perf upload of a logger. */
class LoggerTask(private val logger: Logger, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) logger.flush()
    }
}
