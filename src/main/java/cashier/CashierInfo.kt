package cashier

/** Cashier settings of one merchant app, as the cashier config service sends them. */
class CashierInfo(private val config: Config) {
    fun config(): Config = config

    /** appOrder: the order in which the Douyin apps are tried, such as "213". */
    class Config(val appOrder: String?)
}
