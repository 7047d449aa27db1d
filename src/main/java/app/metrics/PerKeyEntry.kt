package app.metrics

/** One object's timing in one stage of a category: how often it ran and for how long in all. */
class PerKeyEntry(@JvmField val category: Int, @JvmField val stage: String, @JvmField val name: String) {
    @JvmField var count = 0
    @JvmField var totalTime = 0L
}
