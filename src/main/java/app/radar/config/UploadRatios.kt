package app.radar.config

/** Which kinds of performance issue are uploaded. */
class UploadRatios(
    val anr: Boolean,
    val lag: Boolean,
    val slow: Boolean,
    val memLeak: Boolean,
    val memPeak: Boolean,
)
