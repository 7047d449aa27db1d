package http

/**
 * The analytics SDK's HTTP requester, which the host app registers in ServiceLocator: form posts
 * (answered at once, or through a callback), and the addresses it may override.
 */
interface HttpClient {
    @Throws(Exception::class)
    fun post(url: String?, params: Map<String, String>?): String

    fun post(url: String?, params: Map<String, String>?, callback: Any?)

    /** The element-config address, or null/empty for the built-in one. */
    fun getElementUrl(): String?

    /** The event upload address, or null/empty for the built-in one. */
    fun saveSchemaUrl(): String?

    /** The event save address. */
    fun saveUrl(): String?

    /** The registration check address, or null/empty for the built-in one. */
    fun validateRegistrationUrl(): String?
}
