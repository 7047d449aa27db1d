package app.pay

import android.os.Handler
import android.os.HandlerThread
import app.dalnevia.MetricsConfig
import app.dalnevia.MetricsConfig.Companion.appendScheme
import app.dalnevia.RetryUtils
import app.dalnevia.ValueUtils
import appmonitor.FetchAppConfigTask
import background.BackgroundExecutor
import com.ss.android.melrevan.activity.MelreVanH5Activity
import files.FileHelper
import image.callback.H5PageController
import json.JsonFields
import leak.ResourceWatcher
import log.Logger
import module.Module
import app.guide.GuideController
import org.json.JSONException
import org.json.JSONObject
import parsing.ConfigParsers
import payconfig.GuideOverlayConfig
import payconfig.PayConfig
import payconfig.PayConfigStore
import payconfig.UnexpectedPageConfig
import retry.RetryRepository
import rules.PageRuleParser
import startup.ModuleStarter
import store.Store
import store.StoreReader
import thread.ThreadSpec
import web.WebViewCallback
import web.WebViewHolder
import java.io.File

/**
 * Bundles several small tasks; [kind] selects which one [invoke] runs on [target].
 */
class PayTask2(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * A bare two-argument function always runs as kind 9, which calls it with a context and the
     * monitor config.
     */
    constructor(block: Function2<*, *, *>) : this(block, 9)

    override fun invoke(): Any? = when (kind) {
        // Kinds 0, 4 and 7 return a new object built from target. Kinds 1, 5, 6 and 8 return Unit.
        0 -> File((target as PathHolder).path)
        1 -> {
            ModuleStarter.start(target as Module)
            Unit
        }
        2 -> try {
            val context = (target as ResourceWatcher).context
            // If this path exists as a plain file, it is deleted and recreated as a directory. Any
            // failure is logged and yields null instead of a repository.
            val file = File(context.cacheDir, "matrix_res_process_retry")
            if (!file.isDirectory) {
                FileHelper.delete(file)
                file.mkdirs()
            }
            RetryRepository(file)
        } catch (e: Throwable) {
            Logger.error("Matrix.LeakProcessor.NativeForkAnalyze", e, "Failed to initialize retry repository")
            null
        }
        3 -> {
            val thread = HandlerThread((target as ThreadSpec).name, 0)
            // The thread must be started before its looper is read.
            thread.start()
            Handler(thread.looper)
        }
        4 -> H5PageController(target as MelreVanH5Activity)
        5 -> {
            (target as com.ss.android.melrevan.route.RouteCallback).onSuccess()
            Unit
        }
        6 -> {
            (target as GuideController).handleFlowEnd("unexpected_gone", false)
            Unit
        }
        7 -> StoreReader((target as Store).source)
        8 -> {
            val wrapper = (target as WebViewHolder).wrapper
            val loader = wrapper.webLoader
            // Nothing loads when the wrapper has no loader.
            loader?.load(wrapper.source, wrapper, wrapper.options, WebViewCallback(wrapper, 0))
            Unit
        }
        9 -> {
            val config = RetryUtils.sharedState.get()
            val context = ValueUtils.appContext
            // Errors from the block reach the error handler when one is set. Otherwise they are
            // dropped, and the result is always Unit.
            runCatching {
                @Suppress("UNCHECKED_CAST")
                val block = target as (Any?, Any?) -> Any?
                block(context, config)
            }.exceptionOrNull()?.let { error ->
                ValueUtils.setupCallback?.onError(error)
            }
            Unit
        }
        10 -> {
            val fetcher = target as MetricsConfig
            // Rotate through the configured hosts, falling back to the default one
            if (fetcher.hostIndex < fetcher.hosts.size) {
                val index = fetcher.hostIndex % fetcher.hosts.size
                fetcher.hosts.elementAt(index).appendScheme() + "/v1/appconfig"
            } else {
                "app-monitor.metrics.example".appendScheme() + "/v1/appconfig"
            }
        }
        11 -> {
            val fetcher = RetryUtils.sharedState.get()
            if (fetcher.enabled) {
                // FetchAppConfigTask is wrapped through the two-argument constructor, so it runs
                // as kind 9 on the background executor, and only while the fetcher is enabled.
                BackgroundExecutor.execute(PayTask2(FetchAppConfigTask(this, fetcher)))
            }
            Unit
        }
        else -> {
            val data = (target as PayConfigStore).configData
            var config: PayConfig? = if (data != null) {
                try {
                    val explicitIntent = JsonFields.optBoolean("ues_explicit_intent", data, true)
                    val disableBackPressed = JsonFields.optBoolean("disable_back_pressed", data, false)
                    // A present key keeps its string value, even if empty. Only a missing key
                    // gives "1", and "loading_style_type" gives "0" the same way.
                    val enableOptCall = if (data.has("enable_opt_call")) data.optString("enable_opt_call") else "1"
                    val tryContinuePay = JsonFields.optBoolean("try_continue_pay", data, true)
                    val startActivityContinuePay = JsonFields.optBoolean("start_activity_continue_pay", data, true)
                    val enableNoResultRetry = JsonFields.optBoolean("enable_no_result_retry", data, true)
                    JsonFields.optBoolean("enable_activity_monitor", data, false)
                    JsonFields.optBoolean("enable_fail_check", data, false)
                    // A missing key gives an empty string.
                    val heartBeatInterval = data.optString("heart_beat_interval")
                    val heartBeatDuration = data.optString("heart_beat_duration")
                    val useVersionControl = JsonFields.optBoolean("use_version_control", data, true)
                    val appLogRealTimeReport = JsonFields.optBoolean("applog_real_time_report", data, false)
                    val invokeOrder = data.optString("invoke_order")
                    val enableInstallingCheck = JsonFields.optBoolean("enable_installing_check", data, false)
                    val loadingStyleType =
                        if (data.has("loading_style_type")) data.optString("loading_style_type") else "0"
                    val guideOverlayConfig = ConfigParsers.parseGuideOverlay(data.optString("guide_overlay_config"))
                    val pageConfig = data.optString("unexpected_page_config")
                    // An empty value, malformed JSON or an empty rule list all give the default
                    // page config.
                    val unexpectedPageConfig = if (!pageConfig.isNullOrEmpty()) {
                        try {
                            val rules = PageRuleParser.parse(JSONObject(pageConfig).optJSONArray("page_rules"))
                            if (rules.isEmpty()) UnexpectedPageConfig() else UnexpectedPageConfig(rules)
                        } catch (e: JSONException) {
                            UnexpectedPageConfig()
                        }
                    } else {
                        UnexpectedPageConfig()
                    }
                    // Null means the key is absent. Otherwise only the exact string "1" counts as
                    // true.
                    val enableVideoCapturePermissionDialog =
                        if (data.has("enable_h5_video_capture_permission_dialog")) {
                            data.optString("enable_h5_video_capture_permission_dialog") == "1"
                        } else {
                            null
                        }
                    PayConfig(
                        explicitIntent, disableBackPressed, enableOptCall, tryContinuePay,
                        startActivityContinuePay, enableNoResultRetry, heartBeatInterval, heartBeatDuration,
                        useVersionControl, appLogRealTimeReport, invokeOrder, enableInstallingCheck,
                        loadingStyleType, guideOverlayConfig, unexpectedPageConfig, enableVideoCapturePermissionDialog
                    )
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }
            if (config == null) {
                // These defaults match the per-key fallbacks used above, so a missing store and an
                // empty object behave alike.
                config = PayConfig(
                    true, false, "1", true, true, true, "", "", true, false, "", false, "0",
                    GuideOverlayConfig(), UnexpectedPageConfig(), null
                )
            }
            config
        }
    }
}
