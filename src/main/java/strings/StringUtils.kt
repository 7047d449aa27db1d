package strings

/** String helpers. */
object StringUtils {
    private val NUMBER = Regex("\\d+")

    /** The first run of digits in [text] as a number, or null when it has none (or it does not fit a Long). */
    @JvmStatic
    fun extractNumber(text: String): Long? = NUMBER.find(text)?.value?.toLongOrNull()
}
