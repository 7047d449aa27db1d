package guide

/** The pay guide's copy and pacing as the server sends it; the no-argument form holds the defaults. */
class GuideConfig(
    @JvmField val payTitle: String = "",
    @JvmField val payDesc: String = "",
    @JvmField val signTitle: String = "",
    @JvmField val strategy: Int = 0,
    @JvmField val signDesc: String = "",
    @JvmField val firstGuideDelayMs: Long = 0L,
    @JvmField val guideIntervalSeconds: Long = 86400L,
)
