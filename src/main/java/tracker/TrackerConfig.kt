package tracker

/** The tracker's options, set once by the host app's setup. */
class TrackerConfig {
    @JvmField var autoTrackEventType = 0
    @JvmField var enabled = false
    @JvmField var tracking = false
    @JvmField var autoCollect = false
}
