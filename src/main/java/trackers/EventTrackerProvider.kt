package trackers

import app.log.UploadEvent
import app.webview.report.WebViewErrorReporter

/** The web container's event reporter and the log tracker it uploads through. */
object EventTrackerProvider {
    @JvmField
    var tracker: UploadEvent? = null

    private val default = WebViewErrorReporter()

    @JvmStatic
    fun getTracker(): UploadEvent? = tracker

    @JvmStatic
    fun get(): WebViewErrorReporter = default

    @JvmStatic
    fun getDefault(): WebViewErrorReporter = default
}
