package app.text

/** Joins query pairs: the separator goes between pairs, each part as its text. */
class UrlEncoder(@JvmField val separator: String) {
    companion object {
        @JvmStatic
        fun toText(part: Any?): CharSequence = part as? CharSequence ?: part.toString()
    }
}
