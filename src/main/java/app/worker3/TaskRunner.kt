/*
 * Dispatches one of nineteen small jobs by opcode, with a fallback for every other value, and runs
 * each synchronously on the calling thread with payload and target cast to the types that opcode
 * expects. The jobs include showing interstitial ads, passing job results to listeners, caching
 * per-stage timing entries before upload, deleting stored files and notifying subscribers under
 * two locks. The constructors only choose the opcode and the slot order. Some branches catch and
 * log their own failures, while others let cast or callback exceptions reach the caller.
 */
package app.worker3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.StrictMode
import android.text.TextUtils
import android.util.Log
import app.callback.ListenerAdapter
import app.codec.FileNameEncoder
import app.concurrent.TaskWrapper
import app.core.ActionHandler
import app.dialog3.CallbackSink
import app.dispatch.EventDispatcher
import app.engine.CallbackException
import app.engine.ManagerState
import app.engine.SubscriberKey
import reporting.ErrorReporter
import app.event.Event
import app.executor.ExecutorHolder
import text.StringUtils
import app.json.PerKeyEntryUtil
import app.keys.EntryKeys
import pushlog.DebugLog
import app.metrics.PerKeyEntry
import app.model.AppInfo
import ad.bridge.EventReport
import ad.bridge.PerfReport
import ad.bridge.PrefsProvider
import ad.bridge.PushRecorder
import app.observable.Observer
import app.perf.PerfCollector
import app.push.ConnectionHolder
import app.report.Reporter
import app.request.SubscriberNode
import app.resource.ResourceConfig
import actions.ActivityAction
import app.security.ReportHolder
import app.stats.Logger
import app.stats.LoggerTask
import app.store.ConfigHandler
import ads.bridge.FileStore
import app.task.AuthTask2
import app.task.InterstitialHolder
import app.task2.GameDownloadTask
import toast.ToastUtil
import webview.helpers.BrowserPage
import async.text.StringHelper
import app.util3.AppSdkHelper
import fdt.FdtWebSocketClient
import app.worker.CallableJob
import com.alipay.tscenter.biz.rpc.report.general.DataReportService
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.normelix.common.file.FileUtil
import com.normelix.mk.core.jsbridge.BridgeBase
import com.kwad.sdk.api.KsVideoPlayConfig
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.HashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class TaskRunner(val opcode: Int, var payload: Any?, var target: Any?) : Runnable {

    /**
     * The no-argument form gives opcode 18 with both slots null, which skips collection and writes
     * no timestamp.
     */
    constructor() : this(18, null, null)

    // flag only distinguishes this constructor's signature
    constructor(target: Any?, payload: Any?, opcode: Int, flag: Boolean) : this(opcode, payload, target)

    /**
     * Opcode 2 stores the observer as payload and the function as target, so run() calls the
     * function with the observer.
     */
    constructor(function: Function1<*, *>, observer: Observer?) : this(2, observer, function)

    override fun run() {
        when (opcode) {
            0 -> {
                ((payload as ActivityAction)).perform((target as Activity?));
                // The action runs before the report, so a throwing action skips the report.
                TrackingUtil.report(this::class.java.name, target as Activity?);
            }

            1 -> {
                try {
                    // The result is kept in the shared static ReportHolder.lastResult, so each run
                    // overwrites the value from the previous run.
                    ReportHolder.lastResult = ((payload as ReportHolder).service as DataReportService).reportData(target as DataReportRequest?)
                    Log.d("APSecuritySdk", "rpc success")
                } catch (t: Throwable) {
                    // On failure lastResult is still replaced, with a failed result whose
                    // resultCode carries the full stack trace.
                    ReportHolder.lastResult = DataReportResult().apply {
                        resultCode = "static data rpc upload error, " + StringWriter().also {
                            t.printStackTrace(PrintWriter(it))
                        }.toString()
                        success = false
                    }
                    Log.d("APSecuritySdk", "rpc failed:" + StringWriter().also {
                        t.printStackTrace(PrintWriter(it))
                    }.toString())
                }
            }

            2 -> {
                (target as Function1<Observer?, *>).invoke(payload as Observer?)
            }

            3 -> {
                val ctl = payload as GdtInterstitialBridge
                val activity = target as Activity?
                if (ctl.interstitialAd != null) {
                    // Under server bidding, the ad's own eCPM is set back as its bid before it is
                    // shown.
                    if (ctl.loader.isServerBidding) {
                        ctl.interstitialAd!!.setBidECPM(ctl.interstitialAd!!.getECPM())
                    }
                    ctl.interstitialAd!!.showAD(activity)
                }
            }

            4 -> {
                val json = payload as JSONObject?
                val txt = "Oops! 出错了"
                val msg = ""

                // Nothing is shown unless the webview's context is a BrowserPage. A null json
                // still shows the default text but registers no callback.
                if (CallbackSink.getMkWebview(target as CallbackSink)?.webContext is BrowserPage) {
                    val dialogTxt = json?.optString("txt", txt) ?: txt
                    val dialogMsg = json?.optString("msg", msg)
                    val activity = CallbackSink.getMkWebview(target as CallbackSink)!!.webContext as BrowserPage
                    // isShow is true only when the json holds exactly 1; a missing key or a null
                    // json gives false.
                    val isShow = (json?.optInt("isShow", 0) ?: 0) == 1
                    activity.showErrorView(null, StringUtils.concat("JSBridge_", dialogMsg), dialogTxt, isShow, true, true)
                    json?.let {
                        (target as CallbackSink).insertCallback(PerKeyEntryUtil.callbackOf(json), "1")
                    }
                }
            }

            5 -> {
                val client = target as FdtWebSocketClient
                try {
                    // A closed socket drops the message silently, and send errors are logged, not
                    // rethrown.
                    if (client.isOpen) {
                        FdtWebSocketClient.sendDirect(client, payload as String)
                    }
                } catch (t: Exception) {
                    AppSdkHelper.logException(t)
                }
            }

            6 -> {
                // An empty or null name deletes the whole storage directory; otherwise only the
                // file under its encoded name is removed.
                val fileName = target as String?
                if (TextUtils.isEmpty(fileName)) {
                    FileUtil.delete(FileUtil.getStorageDir())
                } else {
                    FileUtil.delete(
                        File(
                            FileUtil.getStorageDir(),
                            FileNameEncoder.encode(
                                if (TextUtils.isEmpty(fileName)) "" else fileName!!
                            ),
                        )
                    )
                }
            }

            7 -> {
                (target as EventDispatcher).dispatch((payload as Event?))
            }

            8 -> {
                val holder = payload as InterstitialHolder
                val activity = target as Activity?
                if (holder.ad != null) {
                    val isMute = holder.isMuted()
                    val playConfig = KsVideoPlayConfig.Builder()
                        .videoSoundEnable(!isMute) // 设置是否有声播放
                        .build()
                    holder.ad!!.showInterstitialAd(activity, playConfig)
                }
            }

            9 -> {
                val task = payload as GameDownloadTask
                // The store is prepared before the path check, so this runs even when the download
                // is then abandoned with a toast.
                FileStore.prepare(task.store)
                val savePath = target as String?
                if (StringHelper.isEmpty(savePath)) {
                    ToastUtil.show("无法找到正确的游戏安装包，请切换网络后再试")
                } else {
                    // The store's target must be an AppInfo, or this cast throws.
                    task.store.download(savePath, (task.store.target as AppInfo).appUrl)
                }
            }

            10 -> {
                // The handler runs under the holder's lock, so it is serialised with any other
                // code that locks the same object.
                synchronized((payload as ConnectionHolder).lock) {
                    ((payload as ConnectionHolder).handler as ConfigHandler).handleMessage((target as ResourceConfig?))
                }
            }

            11 -> {
                val listenerAdapter = target as ListenerAdapter
                try {
                    // The job's value or its exception goes to the listener; only Exception is
                    // caught, so an Error propagates.
                    listenerAdapter.setResult((payload as CallableJob).call())
                } catch (e: Exception) {
                    listenerAdapter.setException(e)
                }
            }

            12 -> {
                (target as SubscriberNode).verifier.verify()
                // Takes the subscriber's lock before the manager state's monitor; code elsewhere
                // that takes the two in the opposite order could deadlock with this.
                synchronized((target as SubscriberNode).lock) {
                    // The callback fires only while the subscriber is still registered under this
                    // executor key, and the resource is acquired before onReady.
                    synchronized((payload as ManagerState)) {
                        // Check if the subscriber is still active
                        if ((payload as ManagerState).subscribers.callbacks.contains(SubscriberKey((target as SubscriberNode), ExecutorHolder.executor))) {
                            (payload as ManagerState).resource.acquire()
                            try {
                                (target as SubscriberNode).onReady((payload as ManagerState).resource, (payload as ManagerState).resultSource, (payload as ManagerState).resultFlag)
                            } catch (t: Throwable) {
                                // The rethrow leaves both synchronized blocks at once, so
                                // removeSubscriber and onCallbackDone are not reached on this
                                // path.
                                throw CallbackException(t)
                            }
                            (payload as ManagerState).removeSubscriber((target as SubscriberNode))
                        }
                        (payload as ManagerState).onCallbackDone()
                    }
                }
            }

            13 -> {
                val wrapper = payload as TaskWrapper
                // Once set, any network access on this thread kills the process; the policy is not
                // reset here after the task ends.
                if (wrapper.strictNetwork) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder()
                            .detectNetwork()
                            .penaltyDeath()
                            .build()
                    )
                }
                try {
                    (target as Runnable).run()
                } catch (t: Throwable) {
                    // Throwables from the task are swallowed, and they are logged only when the
                    // tag is enabled at ERROR level.
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t)
                    }
                }
            }

            14 -> {
                ((target as TaskHolder).handler as ActionHandler).invoke((payload as Bitmap?))
            }

            15 -> {
                val logger = payload as Logger
                if (logger.perfReport != null) {
                    val key = (target as PerKeyEntry)

                    if (logger.perfReport!!.entries != null) {
                        // Entries are grouped first by category and stage joined with '#', then by
                        // a per-object key within that stage.
                        val stage = key.category.toString() + "#" + key.stage
                        val perStage = EntryKeys.keyOf(key)

                        var perKeyStage = logger.perfReport!!.entries!![stage] as HashMap<String, PerKeyEntry>?
                        if (perKeyStage != null) {
                            // 同一阶段的同一个对象，需要统计调用的次数和总用时
                            val info = perKeyStage!![perStage]
                            // The cached totals are folded into the new entry, which then replaces
                            // the cached one: cached count 3 and time 120 plus new count 1 and
                            // time 40 store count 4 and time 160.
                            if (info != null) {
                                key.count = key.count + info.count
                                key.totalTime = key.totalTime + info.totalTime
                            }
                        } else {
                            perKeyStage = HashMap()
                        }
                        perKeyStage!![perStage] = key

                        // 缓存监控信息
                        logger.perfReport!!.entries!![stage] = perKeyStage
                    }
                    // This check runs whenever perfReport exists, even if entries is null. At 10
                    // or more pending items the logger flushes and dispatches at once; below that,
                    // an upload is scheduled after Logger.uploadDelay.
                    if (logger.pendingCount() >= 10) {
                        logger.flush()
                        PushRecorder.getInstance(logger.context).dispatch("100889")
                    } else {
                        PushRecorder.getInstance(logger.context).schedule(
                            Logger.uploadDelay,
                            LoggerTask(logger, 1),
                        )
                    }
                }
            }

            // The reporter gets whatever string the shared ObjectRef holds when this runs, not
            // when the runner was built.
            16 -> {
                ((target as AuthTask2).reporter as Reporter).report(((payload as Ref.ObjectRef<*>).element as String?))
            }

            17 -> {
                try {
                    (target as Context).startService((payload as Intent?));
                } catch (e: Exception) {
                    // A failure to start the service is logged by message only and not rethrown.
                    DebugLog.error((e.message))
                }
            }

            18 -> {
                try {
                    // A non-null target that is not a PerfCollector throws a cast exception, which
                    // the catch below logs.
                    if (target != null) {
                        (target as PerfCollector).collect()
                    }
                    DebugLog.info("begin read and send perf / event")
                    // The upload time goes under a key chosen by the target's type; other
                    // collectors record no time.
                    if (target is EventReport) {
                        // put upload time
                        PrefsProvider.getInstance((payload as Context?)).putLong(
                            "event_last_upload_time", System.currentTimeMillis()
                        )
                    } else if (target is PerfReport) {
                        PrefsProvider.getInstance((payload as Context?)).putLong(
                            "perf_last_upload_time", System.currentTimeMillis()
                        )
                    }
                } catch (ex: Exception) {
                    DebugLog.exception((ex))
                }

            }

            else -> {
                // Any opcode outside 0 to 18 lands here and expects a Uri target and the server
                // url string as payload. A host containing an underscore only logs a warning.
                if (!TextUtils.isEmpty((target as Uri).host)
                    && (target as Uri).host!!.contains("_")
                ) {
                    ErrorReporter.warn(
                        "MAT.AutoTrackerAPI",
                        "Server url " + (payload as String?) + " contains '_' is not recommend，see details: https://en.wikipedia.org/wiki/Hostname"
                    )
                }
            }
        }
    }

    override fun toString(): String {
        when (opcode) {
            // For opcode 2 this returns the observer's text; a null observer gives the string
            // "null".
            2 -> {
                return (payload as Observer?).toString()
            }
        }
        return super.toString()
    }
}
