package sdk

/** The cashier SDK's state for the current pay: its result listener and the host app id it reports. */
object CommonUtils {
    @JvmField
    var config: Any? = null

    @JvmField
    var appId: String? = null
}
