package app.pending

import android.os.SystemClock
import app.report.ReportType
import app.util.SubscribeHelper
import app.util3.AppSdkHelper

/** A queued [request] with its priority; it is due once the request's delay has passed since it was queued. */
class PendingTask(@JvmField val request: ReportType, private val priority: Int) : tasks.PendingTask, Runnable {
    @JvmField
    val dueAt = SystemClock.uptimeMillis() + request.delayMs

    override fun priority() = priority

    /** The request's type, by which the executor picks how the task runs. */
    val taskTypeCode get() = request.type

    /** Type 2, the web view's update check, looks up the local package of the bid or page and logs it. */
    override fun run() {
        if (request.type != 2) return
        val result = SubscribeHelper.lookup(request.bid, request.url)
        AppSdkHelper.logInfo(
            "MK---WebView",
            "executeCheckUpdate\uff1abid=${result?.bid} url=${result?.url}  baseVersion=${result?.baseVersion} version=${result?.getVersion()}"
        )
    }
}
