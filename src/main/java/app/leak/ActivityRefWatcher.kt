package app.leak

import android.os.Handler
import android.os.HandlerThread
import com.tencent.matrix.resource.analyzer.model.DestroyedActivityInfo
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Watches destroyed activities for leaks: each destroyed activity waits in [destroyedActivityInfos]
 * until the check on [handler]'s thread finds it collected (or leaked); [dumpMode] says what a leak
 * triggers, with the heap dump options.
 */
class ActivityRefWatcher(@JvmField var dumpMode: DumpMode = DumpMode.NO_DUMP) {
    @JvmField val destroyedActivityInfos = ConcurrentLinkedQueue<DestroyedActivityInfo>()
    @JvmField val heapDumpOptions = HeapDumpOptions()
    @JvmField val handler: Handler = Handler(HandlerThread("matrix_leak_watcher").apply { start() }.looper)

    /** Options of a heap dump: extra flags for the dumper. */
    class HeapDumpOptions {
        @JvmField var options: Int = 0
    }
}
