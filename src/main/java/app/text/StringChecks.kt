package app.text

/** Text checks. */
object StringChecks {
    @JvmStatic
    fun hasText(text: String?): Boolean = text != null && text.isNotBlank()
}
