package urlrules

/** Which URLs the plain web page may load: local files and scripts are refused. */
object NetworkFormat {
    @JvmStatic
    fun isLoadable(url: String?): Boolean {
        val scheme = url?.substringBefore(':', "")?.lowercase() ?: return true
        return scheme != "file" && scheme != "javascript"
    }
}
