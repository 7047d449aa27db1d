package schemes

/** Checks on the parts of a link. */
object SchemeUtils {
    /** True for a null or empty scheme. */
    @JvmStatic
    fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
