package util

import android.os.Handler
import app.worker3.PushTask
import jobs.RetryJob
import lambdas.BooleanCheck

/**
 * Runs a job, then every [intervalMs] again through PushTask kind 11, until [stopCheck] says stop.
 * pending is the PushTask waiting to run; scheduled the job last scheduled.
 */
class RetryScheduler(@JvmField val handler: Handler, @JvmField val intervalMs: Long, @JvmField val stopCheck: BooleanCheck) {
    @JvmField
    var pending: PushTask? = null

    @JvmField
    var scheduled: RetryJob? = null

    fun schedule(attempt: Int, delayMs: Long, job: RetryJob?): RetryJob? {
        handler.postDelayed({
            job?.run(attempt)
            val next = PushTask(11, job, this)
            pending = next
            handler.postDelayed(next, intervalMs)
        }, delayMs)
        return job
    }
}
