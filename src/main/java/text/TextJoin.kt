package text

/** Puts a value between a prefix and a suffix: wrap(12, "/proc/", "/status") is "/proc/12/status". */
object TextJoin {
    @JvmStatic
    fun wrap(value: Any?, prefix: String, suffix: String): String = prefix + value + suffix
}
