package login

/** Whether the carrier login logs in debug mode. */
object DebugFlags {
    @JvmField
    var enabled = false
}
