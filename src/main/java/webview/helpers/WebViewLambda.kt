/*
 * Packs two two-argument callbacks into one Lambda, chosen by index. Index 0 sets the wrapper's
 * URL and loads it. Any other index finishes a config fetch: it clears the in-progress flag, then
 * either logs an error or applies a fetched config, and finally clears the fetching state.
 */
package webview.helpers

import com.normelix.mk.business.ui.MKWebViewWrapper
import kotlinx.coroutines.launch
import app.config2.FepConfigError as ConfigException
import app.config.ParsedConfig
import configsync.ConfigFetchState
import app.flow.ConfigManager
import app.flow.SaveConfigCoroutine
import sdkbase.AppScope
import app.di.Dependencies
import kotlin.jvm.internal.Lambda
import mkweb.LoadParams
import async.text.StringHelper

internal class WebViewLambda(
    private val target: Any,
    private val index: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (index) {
            0 -> {
                val params = first as LoadParams
                val url = second as String
                val wrapper = target as MKWebViewWrapper
                // A blank URL keeps the wrapper's current mkUrl, and the load still runs with the
                // wrapper's own loadOptions.
                if (StringHelper.isNotBlank(url)) wrapper.mkUrl = url
                wrapper.load(params, wrapper.loadOptions)
            }
            else -> {
                val config = first as ParsedConfig?
                val ex = second as ConfigException?
                val f = target as ConfigFetchState
                val mgr = f.manager
                // This is reset before either branch, so the flag is cleared on both error and
                // success.
                mgr.inProgress.set(false)
                if (ex != null) {
                    Dependencies.logger.error(ex.message, ex.throwable, ex.params)
                    ConfigManager.clearFetching(mgr)
                } else {
                    // A null config with no error only clears the fetching state.
                    if (config != null) {
                        val mode = f.mode
                        // Mode 2 always applies the fetched config; otherwise only when the config forces it
                        val shouldUpdate = (mode == 2
                                || config.needUpdate)
                        if (shouldUpdate) {
                            Dependencies.configuration.set(config)
                            // The save runs in a coroutine on the app scope, so the state update
                            // and log below do not wait for it.
                            AppScope.get().launch { SaveConfigCoroutine(config).run() }
                            ConfigManager.updateState(mgr, mode, 1)
                            Dependencies.logger.info("Config fetched and updated successfully, hash: ${config.hash}")
                        }
                    }
                    ConfigManager.clearFetching(mgr)
                }
            }
        }
        return Unit
    }
}
