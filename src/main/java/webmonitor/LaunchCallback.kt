package webmonitor

import kotlinx.coroutines.CoroutineScope

/** The web monitor's start-up work, run off the main thread when a monitor is made (kind 2). */
class LaunchCallback(private val kind: Int, private val owner: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) DebugLogger.log("---> webMonitor started")
    }
}
