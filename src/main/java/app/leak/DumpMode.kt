package app.leak

/** What the leak watcher does with a leaked activity: nothing, dump the heap on its own, or ask first. */
enum class DumpMode { NO_DUMP, AUTO_DUMP, MANUAL_DUMP, SILENCE_ANALYSE }
