package app.report

/** Takes a report line. */
fun interface Reporter {
    fun report(message: String?)
}
