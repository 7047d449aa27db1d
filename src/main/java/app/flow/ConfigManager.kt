package app.flow

import app.config.ParsedConfig
import app.ids.AppUtils
import app.di.Dependencies
import config.store.ConfigStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import app.config2.FepConfigError
import configsync.ConfigFetchState
import network.NetworkClient
import webview.helpers.WebViewLambda
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The web-config manager: holds the config in force (the one fetched from the config service, or
 * the copy saved on disk until a fetch arrives) and answers switch values from it. Its callers
 * reach the same lookup as settings(), getStore(), getConfig() and configStore().
 */
class ConfigManager {
    /** The config in force; a fetched config replaces it. */
    val configuration = FlowConfiguration()

    /** Set while a config fetch is running. */
    val inProgress = AtomicBoolean(false)

    /** The running fetch, cleared when it ends. */
    @Volatile
    var fetchJob: Job? = null

    /** Mode of the last applied fetch and its state (1: updated). */
    @Volatile
    var mode = 0

    @Volatile
    var state = 0

    /** The config service address of the last fetch; polls fetch from it again. */
    @Volatile
    var fetchUrl: String? = null

    /** Work handed to the manager to run when its flow starts. */
    @Volatile
    var action: ConfigAction? = null

    fun create(): FlowConfiguration = configuration

    fun settings() = this

    fun getStore() = this

    fun getConfig() = this

    fun configStore() = this

    /** The config in force; before any fetch the saved copy is read from disk. */
    fun current(): ParsedConfig? = configuration.get() ?: run { refresh(); configuration.get() }

    /** Reads the saved config from disk into the config in force; a missing or broken file is ignored. */
    fun refresh() {
        val lock = Dependencies.configStore.lock!!.readLock()
        lock.lock()
        try {
            val file = ConfigStore.configFile()
            if (file.exists()) runCatching { configuration.set(AppUtils.parseConfig(file.readText())) }
        } finally {
            lock.unlock()
        }
    }

    /**
     * Fetches the web config from the config service at [url] with the setup's request params,
     * through the network client the setup handed to the event hub. The setup's fetch (mode 2) always
     * applies the fetched config; other modes only one that must be applied. A fetch already running
     * makes this call do nothing.
     */
    suspend fun fetchConfig(url: String, mode: Int = 2) {
        fetchUrl = url
        if (!inProgress.compareAndSet(false, true)) return
        val onFetched = WebViewLambda(ConfigFetchState(this, mode), 1)
        try {
            val client = Dependencies.eventHub.observers as NetworkClient
            val body = client.postRequest(url, null, HashMap<Any?, Any?>(Dependencies.requestParams.toMap()))
            onFetched.invoke(AppUtils.parseConfig(body), null)
        } catch (e: Exception) {
            onFetched.invoke(null, FepConfigError(-1, e.message ?: "config fetch failed", e, null))
        }
    }

    /** Fetches the config again from the last fetch's address in [mode]; before any fetch nothing is polled. */
    suspend fun poll(mode: Int) {
        fetchConfig(fetchUrl ?: return, mode)
    }

    /** A switch value, else an MK config value, else [default]. */
    fun getValue(key: String, default: Any?): Any? {
        val config = current() ?: return default
        return config.switchMap[key] ?: config.mkConfig[key] ?: default
    }

    fun get(key: String, default: Any?): Any? = getValue(key, default)

    fun getConfig(key: String, default: Any?): Any? = getValue(key, default)

    fun getString(key: String, default: String): String = getValue(key, default)?.toString() ?: default

    fun getInt(key: String, default: Int): Int = when (val value = getValue(key, default)) {
        is Number -> value.toInt()
        is String -> value.trim().toIntOrNull() ?: default
        else -> default
    }

    companion object {
        @JvmField
        val instance = ConfigManager()

        val config: ConfigManager get() = instance

        /** Ends the fetch of [manager]. */
        @JvmStatic
        fun clearFetching(manager: ConfigManager) {
            manager.fetchJob = null
        }

        /**
         * Records that a fetch of [mode] reached [state] and tells the config's listeners: the flag is
         * false once the fetched config is applied (state 1), and the type is the fetch's mode.
         */
        @JvmStatic
        fun updateState(manager: ConfigManager, mode: Int, state: Int) {
            manager.mode = mode
            manager.state = state
            // The listeners the MK setup registered on the config flow hear of the new config.
            runBlocking { InitConfigCoroutine(manager, state != 1, mode).run() }
        }
    }
}
