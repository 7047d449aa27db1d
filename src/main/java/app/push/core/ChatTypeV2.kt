package app.push.core

/** Threads of the SDK's subscriptions: the work runs on ThreadPoolManager's pool 2, results come back through [dispatcherLazy]. */
object ChatTypeV2 {
    @JvmStatic
    fun taskExecutor(): TaskExecutor = TaskExecutor { ThreadPoolManager.execute(2, it) }

    @JvmField
    val dispatcherLazy: Lazy<Any?> = lazy { EventDispatcher() }
}
