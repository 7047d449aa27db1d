package app.worker3

/** Holds the handler a loaded bitmap is handed to. */
class TaskHolder(@JvmField var handler: Any?)
