package listutil

/** The first element of a list, or null when it is null or empty. */
object ListUtils {
    @JvmStatic
    fun <T> first(list: List<T>?): T? = list?.firstOrNull()
}
