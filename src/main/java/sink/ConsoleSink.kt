package sink

/** Log sink that keeps the lines written to the console in [buffer] until it is cleared. */
class ConsoleSink {
    val buffer: MutableList<String> = ArrayList()
}
