package app.schedule

import android.os.Handler

/** A task posted on [handler]; [cancel] takes it off before it runs. */
class ScheduledHandle(private val handler: Handler, private val task: Runnable) : Runnable {
    override fun run() = task.run()

    fun cancel() = handler.removeCallbacks(this)
}
