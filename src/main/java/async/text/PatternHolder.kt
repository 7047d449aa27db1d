package async.text

import java.util.regex.Pattern

/** The host part of an http(s) URL. */
object PatternHolder {
    @JvmField
    val pattern: Pattern = Pattern.compile("^https?://([^/?#:]+)", Pattern.CASE_INSENSITIVE)

    /** The URL's host, or "" when the URL has none. */
    @JvmStatic
    fun extractHost(url: String?): String {
        if (url == null) return ""
        val matcher = pattern.matcher(url)
        return if (matcher.find()) matcher.group(1) ?: "" else ""
    }
}
