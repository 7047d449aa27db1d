package startup

/** Work handed in before the SDK finished starting, kept in [pending] until [process] runs it. */
class InitParams {
    @JvmField
    val pending = ArrayList<Any?>()

    companion object {
        /** Runs the queued items in order; items that are not Runnables are skipped. */
        @JvmStatic
        fun process(params: InitParams, items: List<Any?>) {
            for (item in items) {
                (item as? Runnable)?.run()
            }
        }
    }
}
