package app.executor

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Names the MWC pool's threads "mwc-pool-N". */
class PoolThreadFactory : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable): Thread = Thread(task, "mwc-pool-" + count.incrementAndGet())
}
