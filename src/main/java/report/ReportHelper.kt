package report

/** State of the web report module: 0 until the main thread first idles, then 1 (ready to send). */
object ReportHelper {
    @Volatile
    var state: Int = 0
}
