package cashier

import android.content.Context
import android.content.SharedPreferences
import app.io2.GeoBridgeWebView
import request.CjConfigStoreRequest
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

    /**
     * Fetches the config of the merchant (the key's param) and app (its id) and keeps it for
     * [load]; the callback, when given, gets it or null.
     */
    @JvmStatic
    fun fetch(context: Context, key: GeoBridgeWebView, syncRetry: Boolean, callback: ((CashierInfo?) -> Any?)?) {
        requester.fetchConfig(context, CjConfigStoreRequest(key.id, key.param, null), syncRetry) { info ->
            if (info != null) save(key.param, key.id, info)
            callback?.invoke(info)
        }
    }

    @JvmStatic
    @Synchronized
    fun load(configKey: String?, configSubKey: String?): CashierInfo? = configs["$configKey/$configSubKey"]
}
