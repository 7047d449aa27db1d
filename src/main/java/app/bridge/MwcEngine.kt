/*
 * MwcEngine is one adapter class that plays many listener and bridge roles: each instance stores a
 * `type` code and a `target` object, and every callback casts `target` to the one type it needs
 * and forwards the event there. The instance's constructor therefore fixes which methods can be
 * called on it. The companion object holds process-wide state. `initialize` fills in default
 * config members, sets `created`, builds one shared scheduled pool and schedules a startup task on
 * it. Only after `initialize` has run does `getInstance` build a real script engine;
 * `postToEngine` also drops every task while `enabled` is false.
 */
package app.bridge

import adlog.AdLog
import ads.AdErrorInfo
import ads.ExpressVideoAd
import ads.NativeVideoAd

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray

import applog.AppLog
import appstate.AppState
import binding.BindTask
import events.ResultCallback

import com.alipay.sdk.app.PayTask
import com.bytedance.msdk.adapter.gdt.base.ad.MediationNativeAd
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.normelix.mk.core.jsbridge.JsBridge
import com.talvetra.quanquan.mkbridge.TitleTask
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.quickjs.JSValue

import config.EngineConfig
import defaults.DefaultStore
import ad.platform.view.DrawFeedView as DrawFeedAdView
import adsdk.ExpressAdListener

import executor.ExecutorHolder
import executor.PoolExecutor
import executor.PoolRejectionHandler
import executor.PoolSpec
import app.executor.PoolThreadFactory

import fetch.FetchClient
import fetch.FetchMode
import fetch.FetchOptions
import fetch.FetchPolicy

import gdt.GdtConfigAdapter
import gdt.GdtNativeAd

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import jscall.CallbackContext
import lifecycle.LifecycleMonitor
import loader.Loader
import loading.DefaultLoader
import logs.DefaultLogger
import net.jalvovia.CustomDns
import app.http.DnsEventListener

import okhttp3.Call
import okhttp3.EventListener

import org.json.JSONObject

import page.WebPage
import pageerror.ErrorTask
import pagestart.PageStartTask
import pagestate.PageStateListener
import params.Param
import payment.LoadingCallback
import process.ProcessInfo
import reporting.ErrorReporter
import reporting.ReportSession
import runtime.NoOpScriptBridge
import runtime.ReleaseSignal
import storage.PrefsStore
import store.Store
import tasks.TaskQueue
import tracking.Tracker
import ui.UiThread
import app.webview2.WebViewCallback
import webview.WebViewListener

/**
 * A single class implements all these interfaces, so any caller may reach any method. Calling a
 * method whose cast does not match the instance's `target` throws ClassCastException.
 */
class MwcEngine : ScriptBridge, WebViewListener, NativeADMediaListener, GDTAppDialogClickListener, LoadingCallback,
    NativeExpressMediaListener, WebViewCallback, PageStateListener, EventListener.Factory, ExpressAdListener {

    /**
     * Set once per constructor. It picks the branch in the video callbacks, where 4 means a
     * GdtNativeAd target, and in `finalize`, where 15 means a ReleaseSignal target.
     */
    @JvmField
    val type: Int

    /**
     * The boolean is not read, and `target` stays null; `getDefaultInstance` builds its instance
     * this way with kind 3.
     */
    constructor(kind: Int, b: Boolean) {
        type = kind
    }

    /**
     * The delegate for every callback. Kind 16 holds an ArrayList of Param, kind 13 a nullable
     * list of listeners, kind 10 a FetchClient, and most other kinds a MwcRuntime or the ad or
     * page object passed in.
     */
    @JvmField
    var target: Any? = null

    constructor(value: Any?, kind: Int) {
        type = kind
        target = value
    }

    /**
     * Kind 16 gets an empty list for toJsonObject. Every other kind gets a new MwcRuntime.
     */
    constructor(kind: Int) {
        type = kind
        // `getInstance` passes kind 0, so its instance owns a fresh MwcRuntime. An exception
        // thrown while building it reaches that caller, which catches it.
        when (kind) {
            16 -> target = ArrayList<Any>()
            else -> target = MwcRuntime()
        }
    }

    // Bit 0x2 of the mask drops the list, as with a defaulted argument.
    constructor(list: List<*>?, mask: Int) {
        type = 13
        // For example, mask 3 gives 3 and 2 = 2, so the list is dropped and `target` is null; mask
        // 1 gives 0, so the list is kept.
        val list2: List<*>? = if ((mask and 0x2) != 0) null else list
        target = list2
    }

    constructor(adLoader: FetchClient, options: FetchOptions) {
        // The client becomes the target under type 10.
        type = 10
        val mode = FetchMode.DEFAULT
        val policy = FetchPolicy.DEFAULT
        target = adLoader
    }

    /**
     * Binding goes through `postToEngine`, so it runs on the engine thread, or not at all while
     * the engine is disabled or its thread is gone. Returning `this` allows chained calls.
     */
    override fun bind(binding: ValueUtils, module: CustomDns): ScriptBridge {
        postToEngine(BindTask(1, this, binding, module))
        return this
    }

    /**
     * The event is only queued here; the result arrives later through `callback`, and only if
     * `postToEngine` accepts the task.
     */
    override fun sendEvent(name: ReportType, id: String, param: JSONObject, callback: ResultCallback) {
        postToEngine(SwitchRunnable(this, name, id, param, callback, 0))
    }

    /**
     * Unlike `bind` and `sendEvent`, this reads the engine on the calling thread and does not pass
     * through the `enabled` gate.
     */
    override fun lookup(name: String): Any? {
        return (target as MwcRuntime).engine.get(name)
    }

    override fun callFunction(source: String, scriptName: String?): Any? {
        val runtime: MwcRuntime = (target as MwcRuntime)
        // `TextUtils.isEmpty` is true for both null and "", so `callFunction("1+1", "")` and
        // `callFunction("1+1", null)` both evaluate under the name "anonymous".
        val name: String? = if (TextUtils.isEmpty(scriptName)) "anonymous" else scriptName
        return runtime.engine.evaluate(JSValue.TYPE.UNKNOWN, source, name)
    }

    // Runs the task directly on the engine thread, otherwise posts it there.
    fun postToEngine(runnable: Runnable) {
        // `enabled` is a companion flag that starts out false, so every post is dropped with a log
        // line until it is set.
        if (!enabled) {
            logInfo("MWCEngine", null, "MWCEngine disabled, ignore the MWCEngine post event")
            return
        }
        val thread = (target as MwcRuntime).thread
        // A null thread counts as interrupted through `?: true`, so a runtime without a thread
        // drops tasks instead of posting them.
        if (thread?.isInterrupted ?: true) {
            logInfo("MWCEngine", null, "MWCRuntime isInterrupted, ignore the MWCEngine post event")
            return
        }
        val current = Thread.currentThread()
        val runtime = target as MwcRuntime
        // Identity check: a task posted from the engine thread runs at once, ahead of any messages
        // already queued on the handler.
        if (current === runtime.thread) {
            runnable.run()
            return
        }
        // From any other thread, the task is queued on the runtime's handler and runs later, in
        // posting order.
        runtime.handler.post(runnable)
    }

    private fun clearHandlers() {}

    private fun clearCallbacks() {}

    private fun initTimers() {}

    private fun startTasks() {}

    private fun stopTasksNow() {}

    private fun stopTimers() {}

    private fun pauseTasks(paramInt: Int) {}

    private fun resumeTasks(paramInt: Int) {}

    private fun flushQueue() {}

    private fun resetState() {}

    override fun onButtonClick(button: Int) {
        // The button index is sent to the init callback in a SparseArray next to two fixed
        // entries. If either the config or its callback is null, nothing is sent.
        val adapter: GdtConfigAdapter = this.target as GdtConfigAdapter
        val initConfig: MediationInitConfig? = adapter.initConfig
        if (initConfig != null && initConfig.initCallback != null) {
            val callBackSparseArray: SparseArray<Any> = SparseArray()
            callBackSparseArray.put(-99999987, 8212)
            callBackSparseArray.put(-99999985, Void::class.java)
            callBackSparseArray.put(8095, button)
            adapter.initConfig.initCallback.apply(callBackSparseArray)
        }
    }

    override fun onVideoInit(adView: NativeExpressADView) {}

    override fun onVideoLoading(adView: NativeExpressADView) {}

    override fun onVideoCached(adView: NativeExpressADView) {}

    override fun onVideoReady(adView: NativeExpressADView, duration: Long) {}

    override fun onVideoLoaded(i: Int) {}

    override fun onVideoStart(adView: NativeExpressADView) {}

    override fun onVideoPause(adView: NativeExpressADView) {}

    override fun onVideoComplete(adView: NativeExpressADView) {
        // The event is forwarded only if the ExpressVideoAd has a callback. The map carries a
        // fixed code and a Void class entry, and no values from the view.
        AdLog.d("onVideoComplete nativeExpressADView = $adView")
        val expressAd: ExpressVideoAd = this.target as ExpressVideoAd
        if (expressAd.callback != null) {
            val sparseArray: SparseArray<Any> = SparseArray()
            sparseArray.put(-99999987, 60005)
            sparseArray.put(-99999985, Void::class.java)
            expressAd.callback.apply(sparseArray)
        }
    }

    override fun onVideoError(adView: NativeExpressADView, adError: AdError) {
        AdLog.d("onVideoError nativeExpressADView = $adView adError = $adError")
        val expressAd: ExpressVideoAd = this.target as ExpressVideoAd
        if (expressAd.callback != null) {
            val sparseArray: SparseArray<Any> = SparseArray()
            sparseArray.put(-99999987, 60010)
            sparseArray.put(-99999985, Void::class.java as Class<*>)
            // The SDK error is wrapped in AdErrorInfo and passed as a third entry, so the callback
            // can read the error details.
            sparseArray.put(50006, AdErrorInfo(adError))
            expressAd.callback.apply(sparseArray)
        }
    }

    override fun onVideoPageOpen(adView: NativeExpressADView) {}

    override fun onVideoPageClose(adView: NativeExpressADView) {}

    fun toJsonObject(): JSONObject {
        val jSONObject = JSONObject()
        try {
            // A target that is not an ArrayList, or an element that is not a Param, throws inside
            // the try. The catch then returns the entries collected so far, or an empty object.
            val iterator = (target as ArrayList<*>).iterator()
            while (iterator.hasNext()) {
                val param = iterator.next() as Param? ?: continue
                val str: String? = param.key
                if (!TextUtils.isEmpty(str)) {
                    val value = param.value
                    if (value != null) {
                        // Null elements, empty or null keys and null values are skipped.
                        // JSONObject.put overwrites, so the last duplicate key wins: [a=1, a=2,
                        // ""=3, b=null] gives {"a":2}.
                        jSONObject.put(str, value)
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return jSONObject
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(call: Call): EventListener {
        // Each Call gets its own metrics listener (mode 1) over the same list; a null list forwards to none.
        return DnsEventListener(target as List<EventListener>? ?: emptyList<EventListener>())
    }

    override fun onScriptResult(url: String, started: Boolean) {
        AppLog.d("MKActivity", "loadUrlStart url --> $url")
        val webPage: WebPage = (this.target as WebPage)

        // Clears the failure flag set by `onError`, so titles from this new load reach
        // `onTitleReceived` again.
        webPage.loadFailed = false
        // The start task is posted to the activity's UI thread rather than run on the calling
        // thread.
        UiThread.post(webPage.activity, PageStartTask(this, url, 2, started))
    }

    override fun onPageFinished(url: String) {
        this.target as WebPage
    }

    override fun onError(code: Int, description: String, failingUrl: String) {
        val webPage: WebPage = this.target as WebPage
        // While this flag stays true, `onTitleReceived` ignores titles until the next
        // `onScriptResult` clears it.
        webPage.loadFailed = true
        UiThread.post(webPage.activity, ErrorTask(this, description, code, 6))
    }

    override fun onTitleReceived(title: String) {
        val webPage = this.target as WebPage
        // This keeps a title that arrives after a failed load from replacing what the error task
        // shows.
        if (webPage.loadFailed) {
            return
        }
        UiThread.post(webPage.activity, TitleTask(16, webPage, title))
    }

    override fun onVideoError(adError: AdError?) {
        when (type) {
            4 -> {
                val ad: MediationNativeAd = this.target as GdtNativeAd
                if (adError != null) {
                    ad.notifyOnVideoError(adError.errorCode, adError.errorMsg)
                } else {
                    // A null SDK error is still reported, using the code 80004 and the text "error
                    // is null", so a listener waiting for an error is never left without one.
                    ad.notifyOnVideoError(80004, "error is null")
                }
            }
            else -> {
                AdLog.d("onVideoError adError = $adError")
                val videoAd: NativeVideoAd = (this.target as NativeVideoAd)
                if (videoAd.callback != null) {
                    val sparseArray: SparseArray<Any> = SparseArray()
                    sparseArray.put(-99999987, 60010)
                    sparseArray.put(-99999985, Void::class.java as Class<*>)
                    // In this branch a null `adError` is passed straight into AdErrorInfo.
                    sparseArray.put(50006, AdErrorInfo(adError))
                    videoAd.callback.apply(sparseArray)
                }
            }
        }
    }

    override fun onVideoStop() {

    }

    override fun onVideoInit() {

    }

    override fun onVideoLoading() {

    }

    override fun onVideoReady() {

    }

    override fun onVideoClicked() {
        // Type 4 forwards to the GdtNativeAd notifier; every other type forwards to NativeVideoAd.
        // The later callbacks follow the same split.
        when (type) {
            4 -> {
                (this.target as GdtNativeAd).notifyOnClickAd()
            }
            else -> {
                AdLog.d("onVideoCompleted")
                val videoAd: NativeVideoAd = (this.target as NativeVideoAd)
                videoAd.notifyClicked()
            }
        }
    }

    override fun onVideoCompleted() {
        when (type) {
            4 -> {
                (this.target as GdtNativeAd).notifyOnVideoComplete()
            }
            else -> {
                AdLog.d("onVideoCompleted")
                val videoAd: NativeVideoAd = (this.target as NativeVideoAd)
                // The non-4 branches of complete, start, pause and resume differ only in the code
                // put under the first key. Each is skipped when the ad has no callback.
                if (videoAd.callback != null) {
                    val sparseArray: SparseArray<Any> = SparseArray()
                    sparseArray.put(-99999987, 60005)
                    sparseArray.put(-99999985, Void::class.java)
                    videoAd.callback.apply(sparseArray)
                }
            }
        }
    }

    override fun onVideoStart() {
        when (type) {
            4 -> {
                (this.target as GdtNativeAd).notifyOnVideoStart()
            }
            else -> {
                AdLog.d("onVideoStart")
                val videoAd: NativeVideoAd = (this.target as NativeVideoAd)
                if (videoAd.callback != null) {
                    val sparseArray: SparseArray<Any> = SparseArray()
                    sparseArray.put(-99999987, 60018)
                    sparseArray.put(-99999985, Void::class.java)
                    videoAd.callback.apply(sparseArray)
                }
            }
        }
    }

    override fun onVideoPause() {
        when (type) {
            4 -> {
                (this.target as GdtNativeAd).notifyOnVideoPause()
            }
            else -> {
                AdLog.d("onVideoPause")
                val videoAd: NativeVideoAd = (this.target as NativeVideoAd)
                if (videoAd.callback != null) {
                    val sparseArray: SparseArray<Any> = SparseArray()
                    sparseArray.put(-99999987, 60019)
                    sparseArray.put(-99999985, Void::class.java)
                    videoAd.callback.apply(sparseArray)
                }
            }
        }
    }

    override fun onVideoResume() {
        when (type) {
            4 -> {
                (this.target as GdtNativeAd).notifyOnVideoResume()
            }
            else -> {
                AdLog.d("onVideoResume")
                val videoAd: NativeVideoAd = (this.target as NativeVideoAd)
                if (videoAd.callback != null) {
                    val sparseArray: SparseArray<Any> = SparseArray()
                    sparseArray.put(-99999987, 60020)
                    sparseArray.put(-99999985, Void::class.java)
                    videoAd.callback.apply(sparseArray)
                }
            }
        }
    }

    override fun dismissLoading2() {
        // The target must be a PayTask; the loading dismissal is delegated to it.
        val payTask = this.target as PayTask
        payTask.dismissLoading()
    }

    // Wakes up whoever waits on the release signal once this object is collected.
    @Throws(Throwable::class)
    fun finalize() {
        when (type) {
            15 -> {
                // `notify` needs the monitor of the object it is called on, which this
                // synchronized block holds on the same signal. Only one waiting thread is woken.
                // The garbage collector decides when `finalize` runs, if it runs at all.
                synchronized(target as ReleaseSignal) {
                    val signal = target as ReleaseSignal
                    signal.released = true
                    (signal as java.lang.Object).notify()
                }
            }
            else -> {}
        }
    }

    fun onCallbackError(code: Int, message: String) {
        val callbackContext = this.target as CallbackContext
        // The code is sent as its decimal text, so code 404 reaches the bridge as "404", with null
        // as the result and `message` as the error.
        val codeText = code.toString()
        (callbackContext.bridge as JsBridge).insertCallback(callbackContext.callbackId as String, null, message, codeText)
    }

    override fun onLoadError(code: Int, message: String) {
        val adView = this.target as DrawFeedAdView

        Log.e("DrawFeedAdView", "load error : $code, $message")

        // The code is only logged; the channel receives just the message under "onFail". With a
        // null channel, nothing is sent past the log line.
        val channel = adView.methodChannel

        channel?.invokeMethod("onFail", message)
    }

    companion object {
        @JvmField
        var state: Int = 0
        /**
         * Volatile so that a change made on one thread is seen by `postToEngine` on the engine and
         * caller threads.
         */
        @Volatile
        @JvmField
        var enabled: Boolean = false
        /**
         * Set by `initialize` once the config is filled in. It makes later `initialize` calls
         * return at once and lets `getInstance` build a real engine.
         */
        @Volatile
        @JvmField
        var created: Boolean = false
        @JvmField
        @SuppressLint("StaticFieldLeak")
        var context: Context? = null
        /**
         * Volatile for the double-checked locking in `getInstance`; it can hold either a MwcEngine
         * or the NoOpScriptBridge fallback.
         */
        @Volatile
        @JvmField
        var instance: ScriptBridge? = null
        @JvmField
        var prefs: PrefsStore? = null
        @JvmField
        var defaultLogger: DefaultLogger? = null
        @JvmField
        var defaultStore: Store? = null
        @JvmField
        var defaultLoader: Loader? = null
        @JvmField
        var defaultTaskQueue: TaskQueue? = null
        /**
         * Filled either by `initialize` from the config or lazily by `getLogSink`, whichever runs
         * first.
         */
        @JvmField
        var logSink: DefaultLogger? = null
        @JvmField
        var defaultInstance2: MwcEngine? = null
        @JvmField
        var lifecycleBinding: LifecycleMonitor? = null
        @JvmField
        var defaultEngine0: MwcEngine? = null
        /** The tracker setup's engine, whose target is the project scheme. */
        @JvmField
        var unusedInstance: MwcEngine? = null

        @JvmStatic
        fun logInfo(
            tag: String,
            subTag: String?,
            message: String
        ) {
            // Every log helper goes through `getLogSink`, so logging before `initialize` still
            // works and creates a DefaultLogger on first use.
            getLogSink().info(tag, subTag, message)

        }

        @JvmStatic
        fun logDebug(
            tag: String,
            subTag: String?,
            message: String,
            vararg args: Any?
        ) {
            getLogSink().debug(tag, subTag, message, *args)

        }

        @JvmStatic
        fun logError(tag: String, subTag: String?, message: String, vararg args: Any?) {
            getLogSink().error(tag, subTag, message, *args)
        }

        @JvmStatic
        fun logWarning(
            tag: String,
            subTag: String?,
            message: String,
            vararg args: Any?
        ) {
            getLogSink().warn(tag, subTag, message, *args)

        }

        @JvmStatic
        fun getInstance(): ScriptBridge {
            // Before `initialize`, each call returns a new NoOpScriptBridge that is not cached, so
            // a later call after `initialize` can still get the real engine.
            if (!created) return NoOpScriptBridge()
            if (instance == null) {
                synchronized(MwcEngine::class.java) {
                    if (instance == null) try {
                        instance = MwcEngine(0)
                        logInfo("MWCEngine", null, "MWCEngine has started")
                    } catch (error: Throwable) {
                        logWarning("MWCEngine", null, "MWCEngine start exception @instance=%s, @error=%s", "" + instance, error)
                        // After a failed start, the no-op fallback is cached in `instance`, so
                        // later calls return it and never try to build the engine again.
                        if (instance == null) instance = NoOpScriptBridge()
                    }
                }
            }
            return instance as ScriptBridge
        }

        @JvmStatic
        @Synchronized
        fun getDefaultInstance(): MwcEngine? {
            // Created at most once under the companion lock; its target stays null, so only
            // methods that do not touch `target` can be used on it.
            if (defaultInstance2 == null) defaultInstance2 = MwcEngine(3, false)
            return defaultInstance2
        }

        @JvmStatic
        fun getLogSink(): DefaultLogger {
            if (logSink == null) {
                synchronized(MwcEngine::class.java) {
                    // The second null check inside the lock keeps two racing threads from each
                    // creating their own DefaultLogger.
                    if (logSink == null) logSink = DefaultLogger()
                }
            }
            return logSink as DefaultLogger
        }

        @JvmStatic
        fun logVerbose(
            tag: String,
            subTag: String?,
            message: String,
            vararg args: Any?
        ) {
            getLogSink().verbose(tag, subTag, message, *args)

        }

        @JvmStatic
        fun release(clearReport: Boolean) {
            try {
                val binding = lifecycleBinding
                if (binding != null) {
                    try {
                        try {
                            // A failure here skips the unregister step, but the outer block still
                            // goes on to stop the session; each failure is reported and not
                            // thrown.
                            binding.handler.removeMessages(1)
                            (binding.context.applicationContext as Application).unregisterActivityLifecycleCallbacks(binding.callbacks)
                        } catch (error: Exception) {
                            ErrorReporter.report(error)
                        }
                        val session: ReportSession? = binding.session
                        session?.stop()
                    } catch (error: Exception) {
                        ErrorReporter.report(error)
                    }
                    // This runs only when a lifecycle binding exists. It clears "report_id" to an
                    // empty string, sets "status" to false and writes both with `commit`, which
                    // blocks until saved.
                    if (clearReport) {
                        PrefsStore.getInstance(AppState.get().context)
                        PrefsStore.putString("report_id", "")
                        PrefsStore.getInstance(AppState.get().context)
                        PrefsStore.editor.putBoolean("status", false)
                        PrefsStore.editor.commit()
                    }
                }
            } catch (error: Exception) {
                ErrorReporter.report(error)
            }
        }

        @JvmStatic
        fun initialize(paramContext: Context, engineConfig: EngineConfig) {
            if (created) return
            ProcessInfo.appContext = paramContext
            context = paramContext.getApplicationContext()
            // Each missing config member gets a default written back into the same config object,
            // so the caller's config shows the defaults afterwards.
            if (engineConfig.prefs == null) engineConfig.prefs = PrefsStore(6)
            prefs = engineConfig.prefs as PrefsStore?
            if (engineConfig.logger == null) engineConfig.logger = DefaultLogger()
            defaultLogger = engineConfig.logger as DefaultLogger?
            if (engineConfig.store == null) engineConfig.store = DefaultStore(9)
            defaultStore = engineConfig.store as Store?
            if (engineConfig.tracker == null) engineConfig.tracker = Tracker(9)
            if (engineConfig.loader == null) engineConfig.loader = DefaultLoader()
            defaultLoader = engineConfig.loader as Loader?
            if (engineConfig.taskQueue == null) engineConfig.taskQueue = PrefsStore(8)
            defaultTaskQueue = engineConfig.taskQueue as TaskQueue?
            if (engineConfig.logSink == null) engineConfig.logSink = DefaultLogger()
            logSink = engineConfig.logSink as DefaultLogger?
            var processName: String? = null
            logInfo("MWCEngine", null, "MWCEngine config completed")
            // `created` turns true before the executor exists, so `getInstance` can return a real
            // engine while the pool is still being set up.
            created = true
            val startupTask = CleanupRunnable(0)
            val unit = TimeUnit.NANOSECONDS
            // The spec is chosen once per process under the ExecutorHolder lock. When the current
            // process name equals the base name, the pool gets 10/10/120; otherwise it gets
            // 5/5/60. For example, a base name "pkg" and a current process "pkg:remote" give 5
            // threads.
            val spec: PoolSpec = synchronized(ExecutorHolder::class.java) {
                if (ExecutorHolder.spec == null) {
                    val appContext = ProcessInfo.appContext
                    if (appContext != null) {
                        // Strip a ":suffix" so the base process name is compared.
                        if (ProcessInfo.processName == null) {
                            val name: String = appContext.packageName
                            ProcessInfo.processName = name
                            if (name.indexOf(":") >= 0) {
                                ProcessInfo.processName = name.substring(0, name.lastIndexOf(":"))
                            }
                        }
                        processName = ProcessInfo.processName
                    }
                    // If no app context was set, `processName` stays null, and `TextUtils.equals`
                    // matches only when the current process name is also null.
                    if (TextUtils.equals(processName, ProcessInfo.currentProcessName())) {
                        ExecutorHolder.spec = PoolSpec(10, 10, 120L, ExecutorHolder.timeUnit)
                    } else {
                        ExecutorHolder.spec = PoolSpec(5, 5, 60L, ExecutorHolder.timeUnit)
                    }
                }
                ExecutorHolder.spec
            }
            // The executor is built once per spec under its own lock and reused on later calls.
            val executor: ScheduledThreadPoolExecutor = synchronized(spec) {
                if (spec.executor == null) {
                    val coreSize = spec.coreSize
                    val maxSize = spec.maxSize
                    val keepAlive = spec.keepAlive
                    val keepAliveUnit = spec.keepAliveUnit
                    LinkedBlockingQueue<Runnable>()
                    val threadFactory = PoolThreadFactory()
                    val rejectionHandler = PoolRejectionHandler()
                    val poolExecutor = PoolExecutor(coreSize, threadFactory, rejectionHandler)
                    poolExecutor.setMaximumPoolSize(maxSize)
                    poolExecutor.setKeepAliveTime(keepAlive, keepAliveUnit)
                    spec.executor = poolExecutor
                    // Core threads may time out too, so the pool can shrink to zero threads when
                    // idle.
                    poolExecutor.allowCoreThreadTimeOut(true)
                }
                spec.executor
            }
            // A zero delay runs the startup task as soon as a pool thread is free, off the thread
            // that called `initialize`.
            executor.schedule(startupTask, 0L, unit)
        }
    }
}
