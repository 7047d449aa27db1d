package app.leak

import android.os.Handler
import android.os.HandlerThread
import analytics.store.EventStore
import app.callback.PushPacketHandler
import com.tencent.matrix.resource.analyzer.model.DestroyedActivityInfo
import java.util.concurrent.ConcurrentLinkedQueue
import leak.LeakProcessor

/**
 * Watches destroyed activities for leaks: each destroyed activity waits in [destroyedActivityInfos]
 * until the check on [handler]'s thread finds it collected (or leaked); [dumpMode] says what a leak
 * triggers, with the heap dump options.
 */
class ActivityRefWatcher(@JvmField var dumpMode: DumpMode = DumpMode.NO_DUMP) {
    @JvmField val destroyedActivityInfos = ConcurrentLinkedQueue<DestroyedActivityInfo>()
    @JvmField val heapDumpOptions = HeapDumpOptions()
    @JvmField val handler: Handler = Handler(HandlerThread("matrix_leak_watcher").apply { start() }.looper)
    @JvmField val plugin = Plugin()
    /** How often a destroyed activity is found alive before it counts as leaked. */
    @JvmField var maxDetectCount: Int = 10
    @JvmField var leakProcessor: LeakProcessor? = null
    /** Activities already reported as leaked. */
    @JvmField val leakedActivities = HashSet<String?>()

    /** Runs a collection first, so that only activities still alive after it are counted. */
    fun prepareCheck() {
        Runtime.getRuntime().gc()
        Runtime.getRuntime().runFinalization()
    }

    /** Marks [activityName] as reported (or no longer reported when [cleared] is set). */
    fun updateLeakState(activityName: String?, cleared: Boolean) {
        synchronized(leakedActivities) { if (cleared) leakedActivities.remove(activityName) else leakedActivities.add(activityName) }
    }

    /** The resource plugin that owns the watcher, with its config. */
    class Plugin {
        @JvmField var config: Any? = null
    }

    @Volatile private var scanning = false

    /**
     * Checks the destroyed activities now, on the calling thread (the watcher's handler); the check then
     * schedules itself again on [handler] every minute, so only the first call starts it.
     */
    fun detect() {
        if (scanning) return
        scanning = true
        val scheduler = EventStore(0).also { it.delegate = handler; it.timeMillis = 60_000L }
        LeakCheckTask(scheduler, PushPacketHandler(this), 0, 0).run()
    }

    /** Options of a heap dump: extra flags for the dumper. */
    class HeapDumpOptions {
        @JvmField var options: Int = 0
    }
}
