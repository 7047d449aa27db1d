package lifecycle

/** An observer of the process lifecycle that the Matrix init registers; kind names which one (2: the UI process owner). */
class LifecycleAction(@JvmField val kind: Int)
