package tasks

import android.util.Log

/** Runs a start step so that its failure is logged and does not stop the app's start. */
object SafeRegister {
    @JvmStatic
    fun runSafely(task: Runnable) {
        try {
            task.run()
        } catch (t: Throwable) {
            Log.e("SafeRegister", "start step failed", t)
        }
    }
}
