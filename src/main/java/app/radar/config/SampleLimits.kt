package app.radar.config

/** Limits of the performance sampler: memory ratios (Java and native heap) and lag thresholds in ms. */
class SampleLimits {
    var javaRatio: Double = 0.0
    var nativeRatio: Double = 0.0
    var lagMillis: Long = 0L
    var activityMillis: Long = 0L
}
