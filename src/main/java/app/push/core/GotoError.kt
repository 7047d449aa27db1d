package app.push.core

/** The report type whose dispatcher ExecutorProvider hands out. */
object GotoError {
    @JvmField val reportType: Lazy<Any?> = lazy(LazyProvider.innerType)
}
