package cashier

import android.content.SharedPreferences
import app.context.AppContextHolder

/** Cashier configs received from the config service, keyed by config key and sub key. */
object CjConfigStore {
    private val configs = HashMap<String, CashierInfo>()

    /** Fetches the configs from the config service. */
    @JvmField val requester = ConfigRequester()

    /** When each merchant's config was last fetched. */
    @JvmStatic val prefs: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences("cj_config_store", 0)

    /** Whether the settings monitor is on; a config with a "monitor_enabled" value sets it. */
    @JvmField var isEnabled = true

    /** Whether the last settings request of each key succeeded. */
    @JvmField val statusStore = StatusStore()

    class StatusStore {
        private val statuses = HashMap<String?, Boolean>()

        @Synchronized
        fun setStatus(key: String?, success: Boolean) {
            statuses[key] = success
        }
    }

    @JvmStatic
    @Synchronized
    fun save(configKey: String?, configSubKey: String?, info: CashierInfo) {
        configs["$configKey/$configSubKey"] = info
    }

    @JvmStatic
    @Synchronized
    fun load(configKey: String?, configSubKey: String?): CashierInfo? = configs["$configKey/$configSubKey"]
}
