package args

/** Names of the cashier's route triggers, as pay events report them. */
object ArgumentChecks {
    /** The trigger number as its event name: the number itself. */
    @JvmStatic
    fun nameOf(reason: Int): String = reason.toString()
}
