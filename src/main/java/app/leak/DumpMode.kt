package app.leak

/** What the leak watcher does with a leaked activity: nothing, dump the heap on its own, ask first, or dump and analyse in a forked process. */
enum class DumpMode { NO_DUMP, AUTO_DUMP, MANUAL_DUMP, SILENCE_ANALYSE, FORK_ANALYSE }
