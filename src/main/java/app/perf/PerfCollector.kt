package app.perf

/** Reads what was recorded and sends it on. */
abstract class PerfCollector {
    abstract fun collect()
}
