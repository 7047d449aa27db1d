package cashier.heartbeat

import android.os.Handler
import android.os.Looper

/** Reports a heart beat from [from] every [beatDurationMillis] on the main thread until cancelled. */
internal class HeartBeatTimer(
    private val reporter: HeartBeatReporter,
    private val from: String,
    val startTimeMillis: Long,
    private val beatDurationMillis: Long
) : Runnable {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        handler.postDelayed(this, beatDurationMillis)
    }

    fun cancel() {
        handler.removeCallbacks(this)
    }

    override fun run() {
        reporter.count++
        reporter.reportBeat(from, reporter.count)
        start()
    }
}
