package payconfig

/**
 * The pay guide overlay settings: [showType] 1 shows it on the first evoke, 2 on an H5 retry, 3 on
 * both (0 never); the title and description (the alternates on the result page); at most one show
 * per scene within [cooldownSeconds].
 */
class GuideOverlayConfig(
    @JvmField val showType: Int = 0,
    @JvmField val title: String = "",
    @JvmField val desc: String = "",
    @JvmField val alternateTitle: String = "",
    @JvmField val alternateDesc: String = "",
    @JvmField val cooldownSeconds: Int = 0,
    /** Delay of a show after the launch result, in ms (none on the H5 retry). */
    @JvmField val delayMillis: Long = 0L,
)
