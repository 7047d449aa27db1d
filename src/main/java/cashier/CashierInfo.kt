package cashier

/**
 * Cashier settings of one merchant app, as the cashier config service sends them: the app order and
 * guide of the route, the H5 cashier page to fall back to, the login option and the cache time.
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
        val extraConfig: ExtraConfig? = null,
        val guideConfig: GuideConfig = GuideConfig(),
        val sceneRules: SceneRules = SceneRules(emptyMap())
    )

    /** callType "1" to "3" picks how the route intent is sent; otherwise the plain pay intent is used. */
    class RouteConfig(val callType: String?, val useMelreVanIntent: Boolean)

    /**
     * The guide overlay shown over the Douyin app: showType 1 on the first call, 2 on the H5 retry, 3
     * both; shown after delayMillis and at most once per cooldownSeconds.
     */
    class GuideConfig(
        val showType: Int = 0,
        val delayMillis: Long = 0L,
        val cooldownSeconds: Int = 0,
        val title: String = "",
        val desc: String = "",
        val alternateTitle: String = "",
        val alternateDesc: String = ""
    )

    /** Whether the guide may show over a page, by the page's activity class name. */
    class SceneRules(private val enabledByPage: Map<String, Boolean>) {
        fun findRule(className: String?): Rule = Rule(enabledByPage[className] ?: false)

        class Rule(val enabled: Boolean)
    }
}
