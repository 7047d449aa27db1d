package app.push.core

/** The isolated "MMIsolated" executor, built on first use. */
object ConversationDataA {
    @JvmField val isolatedExecutor: Lazy<Any?> = lazy(LazyProvider.executorService)
}
