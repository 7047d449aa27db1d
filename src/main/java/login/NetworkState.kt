package login

/** The carrier login's network state: the current APN, and the app secret its responses are encrypted with. */
object NetworkState {
    @JvmField
    var apn: String? = null

    @JvmField
    var appSecret: String = ""

    @JvmStatic
    fun cipherSecret(): String = appSecret
}
