package stat

import paylog.EventLog

/** Statistics of one pay session. */
class StatContext {
    @JvmField
    val eventLog = EventLog()
}
