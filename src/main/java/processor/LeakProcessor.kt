package processor

/** Handles a leaked activity found by the leak watcher; [retryRepository] lazily opens the store of analyses to try again. */
class LeakProcessor(@JvmField val retryRepository: Any?)
