package executor

import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

/** The MWC engine's scheduled pool. */
class PoolExecutor(coreSize: Int, threadFactory: ThreadFactory, handler: RejectedExecutionHandler) :
    ScheduledThreadPoolExecutor(coreSize, threadFactory, handler)
