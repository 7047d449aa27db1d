package app.observable

import android.app.ActivityManager
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The process-lifecycle state of the monitoring SDK: this process and its activities as found at
 * init, the observers told of changes, and where observers are called (main thread or background).
 */
object ProcessLifecycleState {
    @JvmField
    var activityManager: ActivityManager? = null

    @JvmField
    var processName: String? = null

    @JvmField
    var packageName: String? = null

    @JvmField
    var activityInfos: Array<ActivityInfo>? = null

    @JvmField
    val observers: MutableList<Any> = CopyOnWriteArrayList()

    @JvmField
    val executor: Lazy<Executor> = lazy {
        Executors.newSingleThreadExecutor { r -> Thread(r, "process-lifecycle").apply { isDaemon = true } }
    }

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun mainHandler(): Handler = handler
}
