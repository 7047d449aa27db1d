package reporting

/** A running report session of the app's lifecycle. */
interface ReportSession {
    fun stop()
}
