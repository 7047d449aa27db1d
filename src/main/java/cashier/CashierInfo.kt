package cashier

import app.pay.PayTask2
import org.json.JSONObject
import payconfig.GuideOverlayConfig
import payconfig.PayConfig
import payconfig.PayConfigStore
import payconfig.UnexpectedPageConfig

/**
 * Cashier settings of one merchant app, as the cashier config service sends them: the app order of the
 * route, the H5 cashier page to fall back to, the login option and the cache time.
 */
class CashierInfo(
    private val config: Config,
    val h5Config: ConfigResult? = null,
    val loginOpt: Int = 0,
    private val routeConfig: RouteConfig? = null,
    val cacheTtlSeconds: Int = 3600,
    val limitConfig: LimitConfig? = null
) {
    fun config(): Config = config

    /** The merchant's settings, read by the web page's camera request (webview.permission). */
    fun getSettings(): Config = config

    /** The business tag that pay events carry as cj_biz_tag. */
    fun getBizTag(): String? = config.bizTag

    fun routeConfig(): RouteConfig? = routeConfig

    /** appOrder: the order in which the Douyin apps are tried, such as "213"; bizTag: the business tag; flushAppLog: send the host's event log after a pay result. */
    class Config(
        val appOrder: String?,
        val bizTag: String? = null,
        val retryEnabled: Boolean = true,
        val extraConfig: ExtraConfig? = null,
        val flushAppLog: Boolean = false,
        val enabled: Boolean? = null,
        /** Whether a page's camera request is first put to the user. */
        val showPermissionDialog: Boolean? = null,
        val guideConfig: GuideOverlayConfig = GuideOverlayConfig(),
        val sceneRules: UnexpectedPageConfig = UnexpectedPageConfig()
    )

    /** intervalSeconds: the shortest time between two pay starts of the same merchant and app. */
    class LimitConfig(val intervalSeconds: Int)

    /** callType "1" to "3" picks how the route intent is sent; otherwise the plain pay intent is used. */
    class RouteConfig(val callType: String?, val useMelreVanIntent: Boolean)

    companion object {
        /** A config as the config services send it. */
        @JvmStatic
        fun fromJson(json: JSONObject): CashierInfo {
            val h5 = json.optJSONObject("h5_config")
            val pay = PayTask2(PayConfigStore(json), -1).invoke() as PayConfig
            val config = CashierInfo.Config(
                json.optString("app_order", null), json.optString("biz_tag", null),
                flushAppLog = json.optBoolean("flush_app_log"),
                enabled = if (json.has("monitor_enabled")) json.optBoolean("monitor_enabled") else null,
                showPermissionDialog = if (json.has("show_permission_dialog")) json.optBoolean("show_permission_dialog") else null,
                guideConfig = pay.guideConfig, sceneRules = pay.sceneRules
            )
            return CashierInfo(
                config,
                if (h5 == null) null else ConfigResult(h5.optInt("status", 1), h5.optString("url", null)),
                json.optInt("login_opt"),
                cacheTtlSeconds = json.optInt("cache_ttl", 3600),
                limitConfig = json.optJSONObject("limit_config")?.let { LimitConfig(it.optInt("interval_seconds")) }
            )
        }
    }
}
