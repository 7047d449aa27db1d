package app.push.core

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.ScheduledExecutorService

/** A named report channel and the pool type (ThreadPoolManager type, -1 = isolated) its work runs on. */
class ReportType(@JvmField val reportTask: String, @JvmField val executorType: Int) {
    @JvmField var executor: ScheduledExecutorService? = null
    @JvmField var dispatcher: CoroutineDispatcher? = null
}
