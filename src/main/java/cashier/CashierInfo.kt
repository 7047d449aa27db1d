package cashier

/** Cashier settings of one merchant app, as the cashier config service sends them. */
class CashierInfo(private val config: Config) {
    fun config(): Config = config

    /** The business tag that pay events carry as cj_biz_tag. */
    fun getBizTag(): String? = config.bizTag

    /** appOrder: the order in which the Douyin apps are tried, such as "213"; bizTag: the business tag. */
    class Config(val appOrder: String?, val bizTag: String? = null)
}
