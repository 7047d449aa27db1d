package cashier

/** Cashier configs received from the config service, keyed by config key and sub key. */
object CjConfigStore {
    private val configs = HashMap<String, CashierInfo>()

    @JvmStatic
    @Synchronized
    fun save(configKey: String?, configSubKey: String?, info: CashierInfo) {
        configs["$configKey/$configSubKey"] = info
    }

    @JvmStatic
    @Synchronized
    fun load(configKey: String?, configSubKey: String?): CashierInfo? = configs["$configKey/$configSubKey"]
}
