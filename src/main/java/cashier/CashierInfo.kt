package cashier

/**
 * Cashier settings of one merchant app, as the cashier config service sends them: the app order of the
 * route, the H5 cashier page to fall back to, the login option and the cache time.
 */
class CashierInfo(
    private val config: Config,
    val h5Config: ConfigResult? = null,
    val loginOpt: Int = 0,
    private val routeConfig: RouteConfig? = null,
    val cacheTtlSeconds: Int = 3600
) {
    fun config(): Config = config

    /** The business tag that pay events carry as cj_biz_tag. */
    fun getBizTag(): String? = config.bizTag

    fun routeConfig(): RouteConfig? = routeConfig

    /** appOrder: the order in which the Douyin apps are tried, such as "213"; bizTag: the business tag. */
    class Config(
        val appOrder: String?,
        val bizTag: String? = null,
        val retryEnabled: Boolean = true,
        val extraConfig: ExtraConfig? = null
    )

    /** callType "1" to "3" picks how the route intent is sent; otherwise the plain pay intent is used. */
    class RouteConfig(val callType: String?, val useMelreVanIntent: Boolean)
}
