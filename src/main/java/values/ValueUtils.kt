package values

/** Reads config values of any type as numbers. */
object ValueUtils {
    /** The value as an Int: a number's int value or a parsed string, else [default]. */
    @JvmStatic
    fun toInt(default: Int, value: Any?): Int = when (value) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: default
        else -> default
    }
}
