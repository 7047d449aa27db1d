package prefs

/** Keys of the cashier's stored values, bound to an app and merchant. */
object BoundItem {
    /** The parts joined with "_", such as "app_merchant_last_update_time". */
    @JvmStatic
    fun joinKey(vararg parts: String?): String = parts.joinToString("_") { it ?: "" }
}
