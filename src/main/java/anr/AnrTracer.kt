package anr

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/** Watches the main thread for ANRs; PushTask(tracer) is its delayed check. */
class AnrTracer(@JvmField val context: Context) {
    /** True when this process is in the foreground. */
    fun isForeground(): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        val pid = Process.myPid()
        return manager.runningAppProcesses?.any {
            it.pid == pid && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }
}
