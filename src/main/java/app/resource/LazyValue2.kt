package app.resource

/** A value made by [initializer] on its first read and kept. */
class LazyValue2(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
