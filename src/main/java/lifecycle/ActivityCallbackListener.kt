package lifecycle

/** Whether the tracker follows activity lifecycle callbacks; the tracker setup switches it on. */
object ActivityCallbackListener {
    @JvmField
    var enabled = false
}
