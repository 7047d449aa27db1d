package cashier

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContextHolder
import app.io2.GeoBridgeWebView
import request.CjConfigStoreRequest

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

    /** The settings of a partner's app, once loaded. */
    @JvmStatic
    fun getConfig(partnerId: String, appId: String): CashierInfo? = load(partnerId, appId)

    /** Loads a partner app's settings into the store. */
    @JvmField val loader = SettingsLoader()

    class SettingsLoader {
        /**
         * Fetches the settings of [key] (its param is the partner, its id the app) unless they are
         * stored and [force] is false; [callback] hears the settings, or null.
         */
        fun load(context: Context, key: GeoBridgeWebView, force: Boolean, callback: ((CashierInfo?) -> Any?)?) {
            val stored = CjConfigStore.load(key.param, key.id)
            if (stored != null && !force) {
                callback?.invoke(stored)
                return
            }
            requester.fetchConfig(context, CjConfigStoreRequest(key.id, key.param, key.orderId), false) { info ->
                if (info != null) save(key.param, key.id, info)
                callback?.invoke(info)
            }
        }
    }
}
