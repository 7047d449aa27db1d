package thread

/** Name of a handler thread that PayTask2 kind 3 starts. */
class ThreadSpec(val name: String)
