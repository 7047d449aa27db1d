package futures

import actions.ActivityAction
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebView
import androidx.core.content.FileProvider
import app.context.AppContextHolder as BaseApplication
import binding.IdServiceConnection
import bitmaps.HardwareBitmapState
import callbacks.CallbackParams
import calls.PendingAction
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.normelix.common.file.FileUtil
import com.normelix.mk.fdt.FDTEventData
import com.normelix.mk.fdt.InjectScriptData
import com.normelix.mk.fdt.RemoveDeviceData
import com.ss.android.melrevan.activity.MelreVanEntranceActivity
import com.ss.android.melrevan.activity.MelreVanH5Activity
import com.xiaomi.mipush.sdk.PushMessageHandler
import display.DrawableTarget
import display.PopupHolder
import download.DrawableLoadTask
import download.InstallCallback
import downloadui.DownloadViews
import melrevan.launcher.CashierLauncher as MelreVanLauncher
import app.webview2.MkWebChromeClient
import engine.CallbackEntry
import app.engine.CallbackException as CallbackFailure
import engine.LoadJob
import enums.EnumOrdinals
import analytics.store.EventStore as EventDatabase
import model.EventRecord as TrackEvent
import facescan.ScanSession
import fdt.FdtWebSocketClient
import fdt.FdtEventDispatcher
import frames.FirstFrameListener
import futureaccess.FailureAccessFuture
import helpers.Helpers
import holders.ValueHolder
import imaging.ExecutorUtil
import imaging.ThreadUtil
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import jsbridge.JsCallbacks
import com.normelix.mk.core.jsbridge.BridgeBase as UiBridge
import listeners.ListenerEvent
import loading.LoadRequest
import modeldownload.DownloadFailure
import modeldownload.ModelDownloadTask
import org.json.JSONArray
import pending.PendingCall
import webview.helpers.BrowserPage as BaseMKProxyActivity
import proxy.WebPage
import pushcore.IdResult
import pushcore.IdServiceClient
import pushcore.JobScheduler
import pushcore.LatchHolder
import pushcore.PushTracker
import pushcore.PushUtils
import pushcore.ReflectUtils
import pushcore.TinyDataItem
import pushlog.DebugLog as PushLog
import pushmessage.MessageParser
import pushmessage.PushReceiverBase
import requests.ImageRequest
import statsbuffer.BufferTask
import statsbuffer.EventBuffer
import statsevents.BaseEvent
import statsevents.StatsEvent
import reporting.ErrorReporter as Logger
import support.OpenUrlCallback
import textformat.TextFormat
import toast.ToastUtil as Toasts
import tostring.ToStringBuilder
import wakeup.WakeupHandler

class TaskRunnable(
    @JvmField val taskKind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : Runnable {

    // Note the argument order: the first object is stored as the secondary one
    constructor(
        secondary: Any?,
        primary: Any?,
        taskKind: Int,
        @Suppress("UNUSED_PARAMETER") dummy1: Boolean
    ) : this(taskKind, primary, secondary)

    constructor(primary: Function1<*, *>, secondary: ListenerEvent) :
        this(2, primary, secondary)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskKind) {
            // Reports a finished future to its callback
            0 -> {
                val future: Future<*> = primary as ObservableFuture<*>
                val x = secondary as ResultCallback<Any?>
                if (future is FailureAccessFuture) {
                    val cause = future.tryGetFailure()
                    if (cause != null) {
                        x.onFailure(cause)
                        return
                    }
                }
                val result: Any?
                try {
                    if (!future.isDone()) {
                        throw IllegalStateException(TextFormat.format("Future was expected to be done: %s", future))
                    }
                    result = Helpers.getDone(future)
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    x.onFailure(cause)
                    return
                } catch (t: Throwable) {
                    x.onFailure(t)
                    return
                }
                x.onSuccess(result)
            }

            1 -> {
                val session = secondary as ScanSession
                if (session.callback != null) {
                    val data = JSONObject()
                    data["sdkVersion"] = "2.3.39"
                    data["device-name"] = Build.MODEL
                    data["data-source"] = "antfincloud-production-android-2"
                    val jsonString = data.toJSONString()
                    session.deviceInfo = jsonString
                    session.callback.onSuccess(jsonString)
                }
                try {
                    val camera = primary as Camera
                    camera.startPreview()
                } catch (t: Throwable) {
                    session.callback?.onError(
                        "",
                        Log.getStackTraceString(t),
                        "stopPreviewError"
                    )
                }
                session.callback = null
            }

            2 -> {
                val func = primary as Function1<ListenerEvent, Any?>
                func.invoke(secondary as ListenerEvent)
            }

            3 -> {
                val popupHolder = secondary as PopupHolder
                val activity = primary as Activity
                if (popupHolder.popup != null && !activity.isFinishing) {
                    popupHolder.popup.show(activity)
                }
            }

            4 -> {
                val uiBridge = primary as UiBridge
                val jsContext = uiBridge.mkWebview
                if (jsContext?.webContext is BaseMKProxyActivity) {
                    val mkWebview = uiBridge.mkWebview
                    val proxyActivity = mkWebview.webContext as BaseMKProxyActivity
                    val params = secondary as org.json.JSONObject
                    proxyActivity.setShown("JSBridge", params.optInt("isShow", 0) == 1)
                    uiBridge.insertCallback(CallbackParams.from(params), "1")
                }
            }

            5 -> {
                if ((secondary as FdtWebSocketClient).socket != null) {
                    val message = primary as String
                    try {
                        val eventMessage = org.json.JSONObject(message)
                        val data = eventMessage.optJSONObject("data")
                        if (data != null) {
                            val dataString = data.toString()
                            val type = eventMessage.optString("type")
                            when (type) {
                                "fdtEventMessage" -> {
                                    val event = Gson().fromJson(dataString, FDTEventData::class.java)
                                    if ((secondary as FdtWebSocketClient).listener != null) {
                                        FdtEventDispatcher.dispatch(event)
                                    }
                                }
                                "removeDevice" -> {
                                    val event = Gson().fromJson(dataString, RemoveDeviceData::class.java)
                                    if ((secondary as FdtWebSocketClient).listener != null) {
                                        FdtEventDispatcher.dispatch(event)
                                    }
                                }
                                "injectScript" -> {
                                    val event = Gson().fromJson(dataString, InjectScriptData::class.java)
                                    if ((secondary as FdtWebSocketClient).listener != null) {
                                        FdtEventDispatcher.dispatch(event)
                                    }
                                }
                                "heartBeat" -> {
                                    System.currentTimeMillis()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Ignore exception
                    }
                }
            }

            // Appends the given lines to a file
            6 -> {
                val filePath = secondary as String
                try {
                    val jsonArray = JSONArray(primary as String)
                    val contentBuilder = StringBuilder()
                    for (i in 0 until jsonArray.length()) {
                        val line = jsonArray.optString(i)
                        if (line != null) {
                            contentBuilder.append(line).append("\n")
                        }
                    }
                    val content = contentBuilder.toString()
                    Log.d("StorageBridge", "filePath: $filePath\ncontent: $content")
                    val file = File(filePath)
                    try {
                        if (!file.exists()) {
                            file.createNewFile()
                        }
                    } catch (t: Throwable) {
                        Log.e("acme FileUtil", "", t)
                    }
                    FileUtil.writeStr(file, content, true)
                } catch (e: Exception) {
                    Log.e("storageBridge", "", e)
                }
            }

            // Grants camera access to a web page, asking for the permission first if needed
            7 -> {
                val chromeClient = secondary as MkWebChromeClient
                val permissionManager = (chromeClient.host as MelreVanH5Activity).permissionManager.value
                val request = primary as PermissionRequest
                val resources = request.getResources()
                if (resources != null && "android.webkit.resource.VIDEO_CAPTURE" in resources) {
                    val activity = permissionManager.activity
                    if (activity.checkSelfPermission("android.permission.CAMERA") == 0) {
                        permissionManager.onPermissionRequest(request, true)
                    } else {
                        val pendingRequest = permissionManager.grantedRequest
                        if (pendingRequest != null) {
                            pendingRequest.deny()
                        }
                        permissionManager.grantedRequest = request
                        activity.requestPermissions(arrayOf("android.permission.CAMERA"), 1001)
                    }
                }
            }

            8 -> {
                (secondary as ActivityAction).perform(primary as Activity)
            }

            // Opens a downloaded APK for installation
            9 -> {
                val installCallback = secondary as InstallCallback
                DownloadViews.hideProgress(installCallback.checker)
                val apkPath = primary as String
                if (TextUtils.isEmpty(apkPath)) {
                    DownloadViews.showFailed(installCallback.checker)
                } else {
                    val context = installCallback.checker.getHostContext()
                    if (context is Activity && !context.isDestroyed) {
                        val apkFile = File(apkPath)
                        if (apkFile.exists()) {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                val apkUri = FileProvider.getUriForFile(
                                    context,
                                    BaseApplication.context.getPackageName() + ".fileprovider",
                                    apkFile
                                )
                                intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                Log.e("GameDownloadChecker", "打开APK文件失败", e)
                                Toasts.show("打开安装包失败")
                            }
                        }
                    }
                }
            }

            // Opens a url, mapping non-http schemes to the host app's scheme
            10 -> {
                val melreVanInstance = primary as MelreVanLauncher
                val melreVanActivity: MelreVanEntranceActivity = melreVanInstance.activity
                val hostApp = melreVanInstance.resolveAppStatus()
                val taskMessage = OpenUrlCallback(this, 12)
                val url = secondary as String
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val parsedUrl: Uri = Uri.parse(url)
                    val scheme = parsedUrl.getScheme()
                    if (scheme != null && scheme.startsWith("http", false)) {
                        intent.setData(parsedUrl)
                    } else {
                        val originalScheme = parsedUrl.getScheme()
                        var pathAndParams: String? = null
                        if (originalScheme != null) {
                            pathAndParams = url.substring(originalScheme.length)
                        }
                        val scheme2 = when (EnumOrdinals.ordinal(hostApp)) {
                            1 -> "snssdk2329"
                            2 -> "snssdk8663"
                            else -> "snssdk1128"
                        }
                        intent.setData(Uri.parse(scheme2 + pathAndParams))
                    }
                    if (intent.resolveActivity(melreVanActivity.packageManager) != null) {
                        try {
                            if (!melreVanActivity.isFinishing && melreVanActivity.windowManager != null && melreVanActivity.windowManager.defaultDisplay != null) {
                                melreVanActivity.startActivity(intent)
                                taskMessage.onSuccess()
                            } else {
                                taskMessage.onFailure("打开url异常")
                            }
                        } catch (e: Exception) {
                            taskMessage.onFailure("打开url异常")
                        }
                    } else {
                        taskMessage.onFailure("宿主包名解析异常，打开url失败")
                    }
                } catch (t: Throwable) {
                    t.message
                    taskMessage.onFailure("打开url异常")
                }
            }

            11 -> {
                val pendingCall = secondary as PendingCall
                synchronized(pendingCall.lock) {
                    val latchHolder = pendingCall.latchHolder as LatchHolder?
                    if (latchHolder != null) {
                        (primary as PendingAction).complete()
                        (latchHolder.latch as CountDownLatch).countDown()
                    }
                }
            }

            // Delivers a load failure to a request that is still registered with the job
            12 -> {
                val imageRequest = primary as ImageRequest
                imageRequest.stateVerifier.throwIfRecycled()
                synchronized(imageRequest.requestLock) {
                    synchronized(secondary as LoadJob) {
                        val callbacks = (secondary as LoadJob).callbacks
                        val entry = CallbackEntry(primary as ImageRequest, ExecutorUtil.direct)
                        if (callbacks.entries.contains(entry)) {
                            val loadJob = secondary as LoadJob
                            val failedRequest = primary as ImageRequest
                            try {
                                failedRequest.onLoadFailed(loadJob.exception, 5)
                            } catch (c: Throwable) {
                                throw CallbackFailure(c)
                            }
                        }
                        (secondary as LoadJob).decrementPendingCallbacks()
                    }
                }
            }

            13 -> {
                val webPage = primary as WebPage
                JsCallbacks.send(webPage.bridgeContext, webPage.host.webView as WebView, null, secondary as org.json.JSONObject)
            }

            14 -> {
                val loadTask = primary as DrawableLoadTask
                val loadRequest = loadTask.request as LoadRequest
                val drawableTarget = loadRequest.target as DrawableTarget
                (drawableTarget.onLoaded as (Drawable) -> Any?).invoke(secondary as Drawable)
            }

            // Buffers a stats event and flushes or schedules an upload
            15 -> {
                val eventBuffer = secondary as EventBuffer
                val store = eventBuffer.store
                if (store != null) {
                    val event: BaseEvent = primary as StatsEvent
                    if (store.eventsByKey != null) {
                        val key = "${event.key}"
                        var list = store.eventsByKey.get(key) as ArrayList<BaseEvent>?
                        if (list == null) {
                            list = ArrayList()
                        }
                        list.add(event)
                        store.eventsByKey.put(key, list)
                    }
                    if (eventBuffer.count() >= 10) {
                        eventBuffer.flush()
                        JobScheduler.getInstance(eventBuffer.context).removeJob("100888")
                    } else {
                        val bufferTask = BufferTask(eventBuffer, 0)
                        val delay = EventBuffer.flushDelay
                        JobScheduler.getInstance(eventBuffer.context).schedule(bufferTask, delay)
                    }
                }
            }

            16 -> {
                try {
                    val modelPath = primary as String
                    val url = URL(modelPath)
                    val urlConn = url.openConnection() as HttpURLConnection
                    try {
                    urlConn.requestMethod = "GET"
                    urlConn.instanceFollowRedirects = true
                    urlConn.connectTimeout = 20000
                    urlConn.readTimeout = 20000
                    urlConn.setRequestProperty("User-Agent", "Mozilla/4.76")
                    val responseCode = urlConn.responseCode
                    if (responseCode == 200) {
                        val inputStream = urlConn.inputStream
                        (secondary as ModelDownloadTask).onStreamReady(inputStream)
                    } else {
                        Handler(Looper.getMainLooper()).post(DownloadFailure(this, 0))
                    }
                    } finally {
                        urlConn.disconnect()
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post(DownloadFailure(this, 1))
                }
            }

            // Handles an intent delivered to the push message handler
            17 -> {
                val context = primary as Context
                val intent = secondary as Intent
                var isClickedActivityCall = false
                try {
                    isClickedActivityCall = intent.getBooleanExtra("is_clicked_activity_call", false)
                } catch (th: Throwable) {
                    PushLog.error("PushMessageHandler", "intent unparcel error:$th")
                }
                try {
                    PushLog.info("PushMessageHandler", "-->onHandleIntent(): action=", intent.action)
                    if ("com.xiaomi.mipush.sdk.WAKEUP" == intent.action) {
                        WakeupHandler.handle(context, intent)
                    } else if ("com.xiaomi.mipush.SEND_TINYDATA" == intent.action) {
                        val tinyData = TinyDataItem()
                        PushUtils.deserialize(tinyData, intent.getByteArrayExtra("mipush_payload"))
                        val stringBuilder = StringBuilder()
                        stringBuilder.append("PushMessageHandler.onHandleIntent ")
                        stringBuilder.append(tinyData.channel)
                        val sbStr = stringBuilder.toString()
                        if (PushLog.isLoggable(1)) {
                            PushLog.log(1, PushLog.tagged("PushMessageHandler", sbStr))
                        }
                        Helpers.uploadTinyData(context, tinyData)
                    } else if (1 == PushUtils.getPushMode(context)) {
                        if (PushMessageHandler.X.isEmpty()) {
                            PushLog.warn("PushMessageHandler", "receive a message before application calling initialize")
                            return
                        }
                        if (MessageParser.instance == null) {
                            val parser = MessageParser()
                            parser.context = context.applicationContext
                            if (parser.context == null) {
                                parser.context = context
                            }
                            MessageParser.instance = parser
                        }
                        val pushMessageData = MessageParser.instance.parse(intent)
                        if (pushMessageData != null) {
                            PushMessageHandler.d(pushMessageData)
                        }
                    } else if ("com.xiaomi.mipush.sdk.SYNC_LOG" != intent.action) {
                        val intent2 = Intent("com.xiaomi.mipush.RECEIVE_MESSAGE")
                        intent2.setPackage(context.packageName)
                        intent2.putExtras(intent)
                        val packageManager = context.packageManager
                        val receiverResolveInfos: List<ResolveInfo>?
                        try {
                            receiverResolveInfos = packageManager.queryBroadcastReceivers(intent2, 32)
                            var targetReceiverResolveInfo: ResolveInfo? = null
                            if (receiverResolveInfos != null) {
                                for (resolveInfo in receiverResolveInfos) {
                                    targetReceiverResolveInfo = resolveInfo
                                    val activityInfo = resolveInfo.activityInfo
                                    if (activityInfo !== null && activityInfo.packageName == context.packageName) {
                                        val activityCanonicalName = resolveInfo.activityInfo.name
                                        val activityClass = ReflectUtils.loadClass(context, activityCanonicalName)
                                        if (PushReceiverBase::class.java.isAssignableFrom(activityClass)) {
                                            break
                                        }
                                    }
                                    targetReceiverResolveInfo = null
                                }
                            }
                            if (targetReceiverResolveInfo != null) {
                                PushMessageHandler.c(context, intent2, targetReceiverResolveInfo, isClickedActivityCall)
                            } else {
                                val warning = "cannot find the receiver to handler this message, check your manifest"
                                PushLog.warn("PushMessageHandler", warning)
                                PushTracker.getInstance(context).trackFailure(context.packageName, intent, "11")
                            }
                        } catch (e: Exception) {
                            PushLog.exception("PushMessageHandler", e)
                            PushTracker.getInstance(context).trackFailure(context.packageName, intent, "9")
                        }
                    }
                } catch (th2: Throwable) {
                    PushLog.exception("PushMessageHandler", th2)
                    PushTracker.getInstance(context).trackFailure(context.packageName, intent, "10")
                } finally {
                    if (isClickedActivityCall) {
                        PushMessageHandler.h(context)
                    }
                }
            }

            // Queries the bound id service, then unbinds and wakes up the waiting thread
            18 -> {
                val serviceConnection = secondary as IdServiceConnection
                try {
                    val client = serviceConnection.client as IdServiceClient
                    val packageName = client.context.packageName
                    val clientKey = IdServiceClient.getClientKey(client)
                    val idResult = IdResult()
                    idResult.value = null
                    idResult.value = PushUtils.queryId(primary as IBinder, packageName, clientKey)
                    client.result = idResult
                } catch (e: Exception) {

                } catch (th: Throwable) {
                    val client = serviceConnection.client as IdServiceClient
                    try {
                        client.context.unbindService(client.connection as IdServiceConnection)
                    } catch (e2: Exception) {
                    }
                    client.state = 2

                    synchronized(client.lock) {
                        try {
                            (client.lock as java.lang.Object).notifyAll()
                        } catch (e2: Exception) {

                        }
                    }
                    throw th
                }
                val client = serviceConnection.client as IdServiceClient
                try {
                    client.context.unbindService(client.connection as IdServiceConnection)
                } catch (e: Exception) {
                }
                client.state = 2

                synchronized(client.lock) {
                    try {
                        (client.lock as java.lang.Object).notifyAll()
                    } catch (e: Exception) {
                    }
                }
            }

            // Stores a tracking event in the local database
            19 -> {
                if (primary as TrackEvent? != null) {
                    val dbInstance = EventDatabase.getInstance(secondary as Context)
                    val dataForDb = primary as TrackEvent

                    synchronized(dbInstance) {
                        try {
                            val contentValues = ContentValues()
                            contentValues.put("event_id", dataForDb.eventId)
                            contentValues.put("user_id", dataForDb.userId)
                            contentValues.put("event_name", dataForDb.eventName)
                            contentValues.put("page_name", dataForDb.pageName)
                            contentValues.put("event_type", dataForDb.eventType)
                            contentValues.put("client_timestamp", dataForDb.clientTimestamp)
                            contentValues.put("lng", dataForDb.lng)
                            contentValues.put("lat", dataForDb.lat)
                            contentValues.put("ip", dataForDb.ip)
                            contentValues.put("app_name", dataForDb.appName)
                            contentValues.put("app_version", dataForDb.appVersion)
                            contentValues.put("app_build_version", dataForDb.appBuildVersion)
                            contentValues.put("sdk_version", dataForDb.sdkVersion)
                            contentValues.put("platform", dataForDb.platform)
                            contentValues.put("platform_version", dataForDb.platformVersion)
                            contentValues.put("device_brand", dataForDb.deviceBrand)
                            contentValues.put("device_model", dataForDb.deviceModel)
                            contentValues.put("device_id", dataForDb.deviceId)
                            contentValues.put("guest_id", dataForDb.guestId)
                            contentValues.put("s_session_id", dataForDb.sessionId)
                            contentValues.put("s_device_id", dataForDb.sDeviceId)
                            contentValues.put("a_oaid", dataForDb.oaid)
                            contentValues.put("global_sequence", dataForDb.globalSequence)
                            contentValues.put("s_class", dataForDb.sClass)
                            contentValues.put("s_alias", dataForDb.alias)

                            if (!TextUtils.isEmpty(dataForDb.kwargs)) {
                                contentValues.put("kwargs", dataForDb.kwargs)
                            }
                            contentValues.put("ab_test_id", dataForDb.abTestId)
                            contentValues.put("refer", dataForDb.refer)

                            val l = (dbInstance.delegate as SQLiteDatabase).insert("event", null, contentValues)
                            if (l > -1) {
                                Logger.debug(
                                    "MATDBManager",
                                    "sqllite db insert success!    insert row id:$l$dataForDb",
                                    null
                                )
                                dbInstance.uploadPending(false)
                            }
                        } catch (e: Exception) {
                            Logger.printError(e)
                        }
                    }
                }
            }

            // Marks the first frame as drawn and stops listening for draws
            else -> {
                val bitmapState = HardwareBitmapState.getInstance()
                ThreadUtil.assertMainThread()
                bitmapState.unblocked.set(true)
                (secondary as FirstFrameListener).waiter.drawn = true
                val view: View = (secondary as FirstFrameListener).view
                view.viewTreeObserver.removeOnDrawListener(primary as FirstFrameListener)
                (secondary as FirstFrameListener).waiter.views.clear()
            }
        }
    }

    override fun toString(): String {
        return when (taskKind) {
            0 -> {
                val helper = ToStringBuilder(TaskRunnable::class.java.simpleName, 1)
                val holder = ValueHolder(1)
                (helper.holderTail as ValueHolder).next = holder
                helper.holderTail = holder
                holder.value = secondary as ResultCallback<*>
                helper.toString()
            }
            else -> super.toString()
        }
    }
}
