/*
 * Runs one of many small jobs chosen by the integer kind given at construction, with subject and
 * argument holding that job's inputs, so a single Runnable type can be posted to handlers, threads
 * and executors across the app. Most kinds cast subject and argument to the types their branch
 * expects and pass them to a callback. The larger branches register the push client and schedule
 * its follow-up syncs, upload cached tiny-data records in batches, write base64 data from a web
 * bridge into the cache directory, upload a list of files one at a time, and build a main-thread
 * stall report. Callers must pair each kind with objects of the matching types, because most
 * branches cast without checking and a mismatch throws ClassCastException inside run.
 */
package app.worker3

import android.app.Activity
import android.app.Application
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import anr.AnrTracer
import bizcontext.BizContext
import com.normelix.mk.core.jsbridge.BridgeBase as SaveFileBridge
import channel.ChannelMessage
import channel.MessageDispatcher
import com.dtf.face.config.OSSConfig
import com.dtf.face.network.APICallback
import com.normelix.common.file.FileUtil
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xiaomi.push.service.XMPushService
import app.tracking.EventConfigManager
import analytics.store.EventStore
import reporting.ErrorReporter
import imagecache.DiskCache
import app.thread.ImageCache
import imagecallback.SaveDoneTask
import imageload.LoadTask
import issues.Issue
import jobs.RetryJob
import lambdas.BooleanCheck
import lifecycle.ActivityHandler
import plugins.IssueListener
import logging.Logger
import ad.manager.AdManager
import matrixutil.MatrixUtil
import network.UploadClient
import org.json.JSONException
import org.json.JSONObject
import pay.PayCallback
import pay.PayRequest
import pushcore.ActionType
import pushcore.AppUtils
import pushcore.Bytes
import pushcore.DeviceState
import pushcore.EventHandler
import pushcore.IoUtils
import pushcore.NotificationAction
import ad.bridge.PushAdBridge
import pushcore.BuildSettings
import pushcore.PushEvent
import ad.bridge.PushMessage
import ad.bridge.PushRecorder
import app.push.jobs.ServiceSettings as PushSettings
import pushcore.PushUtils
import pushcore.RegistrationRequest
import ad.bridge.ServiceHelper
import pushcore.StringUtils
import pushcore.TinyDataLock
import pushcore.TinyDataState
import pushlog.DebugLog
import pushsdk.AppInfo
import pushsdk.AppInfoStore
import pushsdk.ContextHolder
import pushsdk.DebugCheckTask
import pushsdk.KeyHasher
import pushsdk.PendingStore
import pushsdk.PushClient
import pushsdk.PushCommand
import pushsdk.PushManager
import pushsdk.SyncJob
import app.push.jobs.ConfigStore
import app.util.UpdateSyncConfig
import com.ss.android.melrevan.views.ViewCallback
import pushservice.ServiceUtils
import pushservice.TinyDataTarget
import results.ResultCallback
import scene.SceneState
import settings.RemoteSettings
import app.task3.BackgroundTask
import shared.TraceUtils
import taskqueue.TaskQueue
import text.TextJoin
import tracefilter.StackFilter
import traceplugin.TracePlugin
import tracetype.TraceType
import tracing.IndexRecord
import upload.UploadCallback
import upload.UploadItem
import uploadresult.UploadResultCallback
import util.EventLogger
import util.ProcessUtils
import util.Results
import util.RetryScheduler
import webinfo.PageInfo
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import java.util.BitSet
import java.util.LinkedList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.regex.Pattern

/**
 * Carries no logic of its own beyond dispatch: every constructor only stores kind, subject and
 * argument, and run picks the branch from kind.
 */
class PushTask : java.lang.Runnable {
    /**
     * Selects the branch taken in run; values with no branch of their own, such as 19 or any
     * negative number, fall to the task-queue loop in the else branch.
     */
    @JvmField
    val kind: Int
    /**
     * First payload, whose meaning depends on kind: a callback, a bridge, a tracer or a bitmap,
     * for example.
     */
    @JvmField
    var subject: Any? = null
    /**
     * Second payload, also typed by kind; several branches cast it with a non-null cast, so it
     * must be set before run for those kinds.
     */
    @JvmField
    var argument: Any? = null

    /**
     * Leaves subject and argument null, so it suits only kinds whose branch does not read them or
     * whose fields are assigned afterwards.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(kind: Int, subject: Any?, argument: Any?) {
        this.kind = kind
        this.subject = subject
        this.argument = argument
    }

    /**
     * Takes the same three values as the constructor above in a different order; the flag is
     * accepted but never stored or read.
     */
    constructor(argument: Any?, subject: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.argument = argument
        this.subject = subject
    }

    /**
     * Fixes kind to 9, the stall-report branch; argument stays null and must be set to the
     * IndexRecord before run, because that branch casts it without a null check.
     */
    constructor(target: AnrTracer) {
        kind = 9
        subject = target
    }

    /**
     * Registers the app with the push service or refreshes an existing registration, then records
     * the request time and schedules periodic sync jobs. Every stage catches Throwable and logs
     * it, so an error in one stage returns early without reaching the later stages.
     */
    private fun register() {
        // Reads the shared application context from PushClient; this must be initialised before
        // the task runs.
        val context = PushClient.context
        // For kind 16 the argument holds the app id and the subject the app token, both compared
        // with the stored app info below.
        val appId = argument as String?
        val appToken = subject as String?
        var registering = false
        // True when the installed version name equals the one stored with the app info; a false
        // value triggers a client_info_update action.
        var sameVersion = false
        var callbackMissing = false
        try {
            val applicationContext = context.applicationContext
            if (IoUtils.isDebuggable(applicationContext)) {
                DebugLog.debug = true
            }
            if (IoUtils.isTestBuild()) {
                DebugLog.verbose = true
            }
            DebugLog.info("sdk_version = 5_6_2-C")
            PushSettings.getInstance(context)
            val appContext = PushClient.context
            var debuggable: Int
            try {
                // ApplicationInfo.FLAG_DEBUGGABLE
                debuggable = if ((appContext.applicationInfo.flags and 2) != 0) 1 else 0
            } catch (e: Exception) {
                DebugLog.error(e)
                debuggable = 0
            }
            if (debuggable != 0) {
                Thread(DebugCheckTask(PushClient.context, 0)).start()
            }
            // A stored environment type that differs from the current build setting forces a fresh
            // registration and bypasses the 5000 ms throttle below.
            val envChanged =
                (AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).envType != BuildSettings.environment
            if (!envChanged) {
                val preferences = PushClient.context.getSharedPreferences("mipush_extra", 0)
                // With no stored timestamp the default of -1 makes the gap huge, so a first
                // request always passes; because of Math.abs, a stored time up to 5000 ms ahead of
                // the clock also blocks the request. Example: a last request at 10 000 and a
                // current time of 13 000 give 3000, so only the service is started.
                if (Math.abs(System.currentTimeMillis() - preferences.getLong("last_reg_request", -1L)) <= 5000L) {
                    val manager = PushManager.getInstance(PushClient.context)
                    manager.startService(manager.createServiceIntent())
                    DebugLog.warn("Could not send  register message within 5s repeatly .")
                    return
                }
            }
            // A full registration runs when the environment changed, the stored id and token
            // differ from the ones passed in, or the stored info is flagged not valid; otherwise
            // the existing registration is reused.
            if (envChanged ||
                !(AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).matches(appId, appToken) ||
                !(AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).valid
            ) {
                // The same six-character random secret is saved with the id and token and sent in
                // the request, so stored state and request agree.
                val secret = StringUtils.random(6)
                // Clearing first and then setting envType and saving means stale fields from an
                // earlier registration do not survive into the new one.
                AppInfoStore.getInstance(PushClient.context).clear()
                val store = AppInfoStore.getInstance(PushClient.context)
                val env = BuildSettings.environment
                (store.appInfo as AppInfo).envType = env
                // commit writes synchronously, so the environment type is on disk before the
                // registration request is sent.
                AppInfoStore.getPreferences(store.context as Context?).edit().putInt("envType", env).commit()
                AppInfoStore.getInstance(PushClient.context).save(appId, appToken, secret)
                PendingStore.getInstance().remove("com.xiaomi.xmpushsdk.tinydataPending.appId")
                PushClient.clearLocalState(PushClient.context)
                // Resets the manager's state before the new registration is sent.
                PushManager.getInstance(context).updateState(-1, 0)
                val request = RegistrationRequest()
                // The bit set marks which optional fields of the request are present; bit 1 goes
                // with the app version code, bit 0 with the version code and bit 2 with the
                // status.
                val setFields: BitSet = request.setFields
                // Each request gets a fresh random 32-character id.
                request.id = StringUtils.random(32)
                request.appId = appId
                request.token = appToken
                request.packageName = PushClient.context.packageName
                request.secret = secret
                val versionContext = PushClient.context
                request.appVersion = AppUtils.getVersionName(versionContext, versionContext.packageName)
                val codeContext = PushClient.context
                request.appVersionCode = AppUtils.getVersionCode(codeContext, codeContext.packageName)
                setFields.set(1, true)
                request.sdkVersion = "5_6_2-C"
                request.versionCode = 50602
                setFields.set(0, true)
                request.versionCode = 3
                if (!TextUtils.isEmpty(null)) {
                    request.alias = null
                }
                if (!IoUtils.isGlobalBuild()) {
                    if (!TextUtils.isEmpty(null)) {
                        request.digest = StringUtils.digest(null) + ","
                    }
                }
                // A negative device state is treated as unknown, so status and its presence bit
                // are left unset.
                val status = DeviceState.current()
                if (status >= 0) {
                    request.status = status
                    setFields.set(2, true)
                }
                // envChanged is passed along with the request so the manager can treat an
                // environment switch differently from a plain re-registration.
                PushManager.getInstance(PushClient.context).sendRegistration(request, envChanged)
                PushClient.context.getSharedPreferences("mipush_extra", 4).getBoolean("mipush_registed", true)
                registering = true
            } else if (1 != PushUtils.getPushMode(PushClient.context)) {
                val list = ArrayList<String?>()
                list.add((AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).regId)
                val command: PushCommand = PushCommand.create("register", list, 0L, null, null, null)
                PushCommand.deliver(PushClient.context, command)
                val manager = PushManager.getInstance(PushClient.context)
                manager.startService(manager.createServiceIntent())
                val store = AppInfoStore.getInstance(PushClient.context)
                val storeContext = store.context as Context
                // Compares the installed version name with the one stored in the app info to
                // decide whether client info must be resent.
                sameVersion = TextUtils.equals(
                    AppUtils.getVersionName(storeContext, storeContext.packageName),
                    (store.appInfo as AppInfo).versionName
                )
            } else {
                PushClient.checkNotNull(null, "callback")
                callbackMissing = true
            }
        } catch (e: Throwable) {
            DebugLog.error(e)
            return
        }
        // Checked after the try block so the exception is not swallowed by the Throwable catch
        // above and propagates to the caller of run.
        if (callbackMissing) {
            throw NullPointerException()
        }
        // Only an existing registration reaches this stage; a fresh request sends its own client
        // data.
        if (!registering) {
            val actionType = ActionType.Notification
            try {
                if (!sameVersion) {
                    // Reports the current app version name, version code, push SDK version and,
                    // when known, the device id, so the server sees the update without a new
                    // registration.
                    val action = NotificationAction()
                    action.appId = (AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).appId
                    action.type = "client_info_update"
                    action.id = ServiceUtils.nextId()
                    val extra = HashMap<String, String>()
                    action.extra = extra
                    val versionContext = PushClient.context
                    extra["app_version"] = AppUtils.getVersionName(versionContext, versionContext.packageName)
                    val codeContext = PushClient.context
                    action.extra["app_version_code"] =
                        Integer.toString(AppUtils.getVersionCode(codeContext, codeContext.packageName))
                    action.extra["push_sdk_vn"] = "5_6_2-C"
                    action.extra["push_sdk_vc"] = Integer.toString(50602)
                    val deviceId = (AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).deviceId
                    // An empty device id is left out of the extras rather than sent as an empty
                    // value.
                    if (!TextUtils.isEmpty(deviceId)) {
                        action.extra["deviceid"] = deviceId
                    }
                    PushManager.getInstance(PushClient.context).sendAction(action, actionType, false, null)
                    PushManager.getInstance(PushClient.context).syncClientInfo(PushClient.context)
                }
                // The update_devId flag makes the SyncJob(12) thread run once per install; the
                // flag is set right after starting it.
                if (!PreferenceManager.getDefaultSharedPreferences(PushClient.context).getBoolean("update_devId", false)) {
                    Thread(SyncJob(12)).start()
                    PreferenceManager.getDefaultSharedPreferences(PushClient.context).edit()
                        .putBoolean("update_devId", true).commit()
                }
                if (PushManager.getInstance(PushClient.context).isProvisioned()) {
                    val preferences = PushClient.context.getSharedPreferences("mipush_extra", 0)
                    // Limits pull requests to one every 300000 ms; with no stored time the default
                    // -1 makes the first pull always go out.
                    if (Math.abs(System.currentTimeMillis() - preferences.getLong("last_pull_notification", -1L)) > 300000L) {
                        val action = NotificationAction()
                        action.appId = (AppInfoStore.getInstance(PushClient.context).appInfo as AppInfo).appId
                        action.type = "pull"
                        action.id = ServiceUtils.nextId()
                        // The pull action asks for no acknowledgement, and its timestamp is stored
                        // with apply, so the write does not block this thread.
                        action.setRequireAck(false)
                        PushManager.getInstance(PushClient.context)
                            .sendActionWithFlags(action, actionType, false, true, null, false)
                        val editor = PushClient.context.getSharedPreferences("mipush_extra", 0).edit()
                        editor.putLong("last_pull_notification", System.currentTimeMillis())
                        editor.apply()
                    }
                }
            } catch (e: Throwable) {
                DebugLog.error(e)
                return
            }
        }
        // Reached after a fresh registration or a completed refresh, but not after a failed
        // refresh stage, which returned above.
        try {
            val editor = PushClient.context.getSharedPreferences("mipush_extra", 0).edit()
            // This timestamp drives the 5000 ms throttle at the start of register on the next
            // call.
            editor.putLong("last_reg_request", System.currentTimeMillis())
            editor.apply()
            // Config key 27 gives the interval passed to the recorder for SyncJob(0), with 86400
            // as the default.
            val interval = ConfigStore.getInstance(PushClient.context).getInt(27, 86400)
            val recorder = PushRecorder.getInstance(PushClient.context)
            val jobContext = PushClient.context
            val job = SyncJob(0)
            job.context = jobContext
            recorder.schedule(job, interval, 5)
            val appContext = PushClient.context
            // Config key 26 enables the ad bridge listener; its default is true only when the
            // region code is 2.
            if (ConfigStore.getInstance(appContext).getBoolean(26, IoUtils.getRegion() == 2)) {
                val bridge = PushAdBridge.getInstance()
                val holder = ContextHolder()
                holder.context = appContext
                // The holder gives the bridge the application context before SyncJob(11) is posted
                // with the value 10.
                bridge.listener = holder
                PushRecorder.getInstance(PushClient.context).post(10, SyncJob(11))
            }
            PushClient.scheduleSync(PushClient.context)
            pushcore.HostManager.getInstance()
            PushClient.context.packageName.equals("com.xiaomi.xmsf")
            // Signals the end of registration once all scheduling above has been done.
            PushClient.onRegisterFinished(context)
        } catch (e: Throwable) {
            DebugLog.error(e)
        }
    }

    /**
     * Moves the tiny-data cache file aside under a file lock, reads its length-prefixed encrypted
     * records, and uploads them in batches. TinyDataLock.running keeps a second call from starting
     * while one is in progress, and every exit path resets it.
     */
    private fun extractTinyData() {
        if (!TinyDataLock.running) {
            TinyDataLock.running = true
            val service = argument as XMPushService
            // The ready cache file; when it is absent there is nothing to upload and the guard is
            // cleared at once.
            val file = File(service.filesDir, "tiny_data.data")
            if (!file.exists()) {
                DebugLog.warn("TinyData no ready file to get data.")
                TinyDataLock.running = false
                return
            }
            val tempDir = File(service.filesDir.toString() + "/tdReadTemp")
            if (!tempDir.exists()) {
                tempDir.mkdirs()
            }
            // Key used below to decrypt each record; it comes from the service, not from the file.
            val key = ServiceUtils.tinyDataKey(service)
            var lock: FileLock? = null
            var lockAccess: RandomAccessFile? = null
            // move the cache file aside while holding the file lock
            try {
                val lockFile = File(service.filesDir, "tiny_data.lock")
                IoUtils.ensureExists(lockFile)
                lockAccess = RandomAccessFile(lockFile, "rw")
                // The exclusive lock on tiny_data.lock is held only around the rename, so other
                // writers of the cache file that also take this lock see either the old file or no
                // file at all.
                lock = lockAccess.channel.lock()
                // Renaming into tdReadTemp means new records written after this point go to a
                // fresh tiny_data.data and are not deleted when this copy is removed.
                file.renameTo(File(service.filesDir.toString() + "/tdReadTemp/tiny_data.data"))
            } catch (e: Exception) {
                DebugLog.error(e)
            } finally {
                // The lock is released and the file closed even when the rename threw, so a
                // failure here never leaves the lock held.
                if (lock != null && lock.isValid) {
                    try {
                        lock.release()
                    } catch (e: IOException) {
                        DebugLog.error(e)
                    }
                }
                IoUtils.closeQuietly(lockAccess)
            }
            val readFile = File(service.filesDir.toString() + "/tdReadTemp/tiny_data.data")
            // If the rename failed, the temp file is missing and the task ends without touching
            // the busy flag or the upload timestamp.
            if (!readFile.exists()) {
                DebugLog.warn("TinyData no ready file to get data.")
                TinyDataLock.running = false
            } else {
                val items = ArrayList<PushMessage>()
                // Reused for each record's 4-byte length prefix.
                val lengthBuffer = ByteArray(4)
                var input: InputStream? = null
                try {
                    input = BufferedInputStream(FileInputStream(readFile))
                    var count = 0
                    var totalSize = 0
                    var target: TinyDataTarget? = null
                    // each record is a 4-byte length followed by the encrypted item
                    while (true) {
                        val read = input.read(lengthBuffer)
                        // Reads the upload target from subject on every pass so the final upload
                        // after the loop has it even when the file is empty.
                        target = subject as TinyDataTarget?
                        if (read == -1) {
                            break
                        }
                        // A partial length prefix means the file is truncated or corrupt, so
                        // reading stops and only the records already parsed are uploaded.
                        if (read != 4) {
                            DebugLog.print("TinyData read from cache file failed cause lengthBuffer error. size:$read")
                            break
                        }
                        val length = Bytes.toInt(lengthBuffer)
                        // Lengths outside 1 to 30720 bytes are treated as corruption and end
                        // reading, which also protects the allocation on the next line.
                        if (length < 1 || length > 30720) {
                            DebugLog.print("TinyData read from cache file failed cause lengthBuffer < 1 || too big. length:$length")
                            break
                        }
                        val buffer = ByteArray(length)
                        val readLength = input.read(buffer)
                        if (readLength != length) {
                            DebugLog.print("TinyData read from cache file failed cause buffer size not equal length. size:${readLength}__length:$length")
                            break
                        }
                        val data = IoUtils.decrypt(key, buffer)
                        // A record that fails to decrypt is skipped with continue; its bytes have
                        // already been consumed, so the next length prefix is still aligned.
                        if (data == null || data.isEmpty()) {
                            DebugLog.print("TinyData read from cache file failed cause decrypt fail")
                            continue
                        }
                        val item = PushMessage()
                        ServiceHelper.deserialize(item, data)
                        // Records the decrypted size of each record in its extras under item_size.
                        val itemSize = data.size.toString()
                        if (item.extras == null) {
                            item.extras = HashMap()
                        }
                        item.extras.put("item_size", itemSize)
                        items.add(item)
                        count++
                        totalSize += data.size
                        // Batches flush at 8 records or 30720 decrypted bytes, whichever comes
                        // first. Example: records of 5000 bytes reach 30000 after six, still under
                        // the limit, and the seventh brings the total to 35000, so those seven are
                        // uploaded together.
                        if (count < 8 && totalSize < 30720) {
                            continue
                        }
                        AppUtils.uploadTinyData(service, target, items)
                        items.clear()
                        count = 0
                        totalSize = 0
                    }
                    // Uploads whatever is left after the loop ends, including the partial batch
                    // collected before a read error.
                    AppUtils.uploadTinyData(service, target, items)
                    // The temp file is deleted only after the final upload call, so a crash before
                    // this point leaves it for inspection but it is not re-read by this method.
                    if (readFile.exists() && !readFile.delete()) {
                        DebugLog.warn("TinyData delete reading temp file failed")
                    }
                } catch (e: Exception) {
                    DebugLog.error(e)
                } finally {
                    IoUtils.closeQuietly(input)
                }
                // Clears the busy flag and stores the upload time in seconds, not milliseconds,
                // under last_tiny_data_upload_timestamp.
                TinyDataState.busy = false
                val editor = service.getSharedPreferences("mipush_extra", 4).edit()
                editor.putLong("last_tiny_data_upload_timestamp", System.currentTimeMillis() / 1000L)
                editor.commit()
                TinyDataLock.running = false
            }
            return
        }
        DebugLog.warn("TinyData extractTinyData is running")
    }

    /**
     * Dispatches on kind; each branch reads subject and argument as the types its own code casts
     * them to, so a task must be built with the pair its kind expects.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0: notifies the watcher that the activity is ready, then registers it under
                // this class's name.
                val watcher = subject as ActivityWatcher
                val activity = argument as Activity?
                watcher.onActivityReady(activity)
                ActivityRegistry.register(PushTask::class.java.name, activity)
            }
            18 -> extractTinyData()
            4 -> {
                // Kind 4: saves base64 data sent by a web page as a file in the cache directory
                // and reports the path or an error to the named JavaScript callback. Error
                // callbacks use code 1 and success uses 0.
                val jsonObject = subject as JSONObject

                val callBack = jsonObject.optString("callback")
                val base64Data = jsonObject.optString("data")
                var suffix = jsonObject.optString("suffix")
                // An empty data field is reported to the page at once without creating any file.
                if (TextUtils.isEmpty(base64Data)) {
                    (argument as SaveFileBridge).insertCallback(callBack, "", "文件数据为空", "1")
                    return
                }

                val cachePath = (argument as SaveFileBridge).context?.cacheDir?.absolutePath
                if (cachePath == null) {
                    (argument as SaveFileBridge).insertCallback(callBack, "", "保存文件失败", "1")
                    return
                }

                val file: File
                val ext = suffix ?: ""
                // Image suffixes get an underscore prefix before the dot is added, so "png"
                // becomes "._png", while "pdf" becomes ".pdf". An empty suffix stays empty and the
                // file name is just the timestamp.
                if ("png".equals(ext, true) || "jpg".equals(ext, true) || "jpeg".equals(ext, true) || "bmp".equals(ext, true)) {
                    suffix = "_$suffix"
                }
                if (!TextUtils.isEmpty(suffix) && suffix != null && !suffix.startsWith(".")) {
                    suffix = ".$suffix"
                }
                // Names the file after the current time in milliseconds, so two saves in the same
                // millisecond with the same suffix use the same path.
                val fileName = System.currentTimeMillis().toString() + suffix
                val fileDir = File("$cachePath/mkimg")
                if (!fileDir.exists()) {
                    fileDir.mkdir()
                }
                file = File("$cachePath/mkimg", fileName)
                try {
                    // Comparing canonical paths with the directory plus a separator rejects a
                    // suffix that would resolve outside mkimg, for example one containing "/../".
                    if (!file.canonicalPath.startsWith(fileDir.canonicalPath + File.separator)) {
                        (argument as SaveFileBridge).insertCallback(callBack, "", "保存文件失败", "1")
                        return
                    }
                    val paths = base64Data?.split(",") ?: listOf()
                    // Drops a data-URL header: "data:image/png;base64,AAAA" splits into two parts
                    // and the second is decoded. Text with no comma is decoded whole, and any part
                    // after a second comma is ignored.
                    val path = if (paths.size > 1) paths[1] else paths[0]
                    // Base64.decode throws IllegalArgumentException on malformed input, which the
                    // catch below turns into the failure callback.
                    val isComplete = FileUtil.m(file, Base64.decode(path, Base64.DEFAULT))
                    if (isComplete) {
                        val result = (argument as SaveFileBridge).assembleJsonObject(arrayOf("path"), arrayOf(file.absolutePath)).toString()
                        (argument as SaveFileBridge).insertCallback(callBack, result, "成功", "0")
                    } else {
                        (argument as SaveFileBridge).insertCallback(callBack, "", "保存文件失败", "1")
                    }
                } catch (e: Exception) {
                    Logger.logThrowable(e)
                    (argument as SaveFileBridge).insertCallback(callBack, "", "保存文件失败", "1")
                }
            }
            // Kind 5: hands the channel message to the dispatcher on whatever thread runs this
            // task.
            5 -> (subject as MessageDispatcher).dispatch(argument as ChannelMessage?)
            // Kind 6: copies the bridge web view's current url and bid into the PageInfo so the
            // caller can read them after the task has run.
            6 -> {
                val bridge = subject as SaveFileBridge
                val webViewUrl = bridge.mkWebview.url
                val pageInfo = argument as PageInfo
                pageInfo.url = webViewUrl
                pageInfo.bid = bridge.mkWebview.bid
            }
            // Kind 15: runs the script held in subject on the WebView and ignores its result,
            // since no value callback is passed.
            15 -> {
                (argument as WebView).evaluateJavascript(subject as String?, null)
            }
            // Kind 10: passes subject as the success value; a null callback makes this a no-op.
            10 -> (argument as ResultCallback?)?.onSuccess(subject)
            17 -> (subject as EventHandler).handle(argument as PushEvent?)
            8 -> (subject as ActivityHandler).handle(argument as Activity?)
            // Kind 12: uploads each item in turn and blocks this thread until each result arrives
            // or 20000 ms pass, then reports per-item success or error and a final summary. It
            // must not run on the main thread, and the list must not be empty because the first
            // item supplies the shared OSS config.
            12 -> {
                val aliBeans = argument as ArrayList<UploadItem>
                val ossConfig: OSSConfig = aliBeans[0].ossConfig
                var successCount = 0
                // Monitor shared with each UploadResultCallback, which is expected to fill the map
                // and notify on this object.
                val object0 = java.lang.Object()
                val map = HashMap<String, Any?>()
                for (item in aliBeans) {
                    // The map is cleared before each upload so a result left from the previous
                    // item is not read as this item's result.
                    map.clear()
                    val fillMap = HashMap<String, Any?>()
                    fillMap["fileName"] = item.fileName
                    fillMap["fileContent"] = item.fileContent
                    fillMap["ossConfig"] = ossConfig
                    fillMap["callback"] = UploadResultCallback(map, object0)
                    UploadClient.getInstance().upload(fillMap, fillMap["callback"] as APICallback<*>?)
                    synchronized(object0) {
                        // Waiting only when the map is still empty avoids blocking for the full
                        // timeout if the callback finished before this block was entered.
                        if (map.size == 0) {
                            try {
                                object0.wait(20000L)
                            } catch (e: Throwable) {
                                // interrupted or timed out, the result is read below
                            }
                        }
                        // A timeout or interrupt leaves the map empty, so the item counts as
                        // failed; a result already stored is kept.
                        map.putIfAbsent("result", false)
                    }
                    val result = map["result"]
                    if (result != null &&
                        result is Boolean &&
                        result
                    ) {
                        successCount++
                        (subject as UploadCallback).onUploadSuccess(item.position, item.fileType, item.fileName)
                    } else {
                        // The error message is whatever the callback stored under msg and may be
                        // null, for example after a timeout.
                        val error = map["msg"] as String?
                        (subject as UploadCallback).onUploadError(item.position, item.fileType, item.fileName, error)
                    }
                }
                (subject as UploadCallback).onFinish(successCount, aliBeans.size, ossConfig.BucketName, null)
            }
            // Kind 7: when the business activity was never created, logs ErrActNotCreated and, if
            // the remote setting allows it, marks the request finished and returns a cancel
            // result.
            7 -> {
                val request = subject as PayRequest
                val bizContext: BizContext = request.bizContext

                if (!bizContext.activityCreated) {
                    EventLogger.record(bizContext, "biz", "ErrActNotCreated", "")
                    // Without this setting the event is only logged and the pay callback is never
                    // called from this task.
                    if (RemoteSettings.getInstance().reportMissingActivity) {
                        request.bizContext.finished = true
                        val result = Results.cancelResult()
                        (argument as PayCallback).onResult(result)
                    }
                }
            }
            13 -> {
                // Kind 13: passes the loaded drawable, possibly null, to the request's callback.
                val functionInner = (argument as ImageRequest).onDrawable as (Drawable?) -> Unit
                val drawable = subject as Drawable?
                functionInner.invoke(drawable)
            }
            // Kind 9: builds and logs a report of a likely main-thread stall with state, memory,
            // main stack and method trace, and passes it to the trace plugin as an issue when the
            // measured cost is under 6000 ms.
            9 -> {
                val curTime = SystemClock.uptimeMillis()
                val anrTracer = subject as AnrTracer
                val isForeground = anrTracer.isForeground()

                // The returned array holds the process priority at index 0 and the nice value at
                // index 1.
                val priorityNice: IntArray = ProcessUtils.getPriorityNice(android.os.Process.myPid())
                val processPriority = priorityNice[0]
                val processNice = priorityNice[1]

                // Copies the recorded method data for this window before releasing the record, so
                // the data is taken before the record can be reused.
                val info = AppMethodBeat.getInstance().copyData(argument as IndexRecord?)
                (argument as IndexRecord).release()

                val scene = SceneState.scene
                val runtime = Runtime.getRuntime()
                // Used heap in KB: total minus free bytes divided by 1024, for example 52 428 800
                // minus 10 485 760 gives 40 960.
                val dalvikHeap = (runtime.totalMemory() - runtime.freeMemory()) / 1024L
                val nativeHeap = Debug.getNativeHeapAllocatedSize() / 1024L

                val procStatusFile: String = TextJoin.wrap(android.os.Process.myPid(), "/proc/", "/status")
                var vmSize = -1L
                // Reads VmSize from /proc/<pid>/status. A line such as "VmSize: 1234567 kB" gives
                // 1234567 from the first run of digits; a read failure leaves the value at -1.
                run readVmSize@{
                    val status = try {
                        MatrixUtil.readText(procStatusFile).trim().split("\n")
                    } catch (e: Exception) {
                        return@readVmSize
                    }
                    try {
                        for (s in status) {
                            if (s.startsWith("VmSize")) {
                                val matcher = Pattern.compile("\\d+").matcher(s)
                                if (matcher.find()) {
                                    vmSize = matcher.group().toLong()
                                    return@readVmSize
                                }
                            }
                        }
                    } catch (e: Exception) {
                        return@readVmSize
                    }
                    // no VmSize line found, fall back to the 13th line
                    try {
                        // Only a status file with at least 13 lines is used for the fallback, so
                        // short files also leave -1.
                        if (status.size > 12) {
                            val matcher = Pattern.compile("\\d+").matcher(status[12])
                            if (matcher.find()) {
                                vmSize = matcher.group().toLong()
                            }
                        }
                    } catch (e: Exception) {
                        // vmSize stays -1
                    }
                }
                val memInfo = longArrayOf(dalvikHeap, nativeHeap, vmSize)

                // stack
                val threadState = Looper.getMainLooper().thread.state
                // Formats the main thread's stack with the report's line prefix, using the value
                // 12 for its length limit.
                val mainStack = ProcessUtils.formatStack(Looper.getMainLooper().thread.stackTrace, "|*\t\t", 12)

                // trace
                val stackList = LinkedList<Any?>()
                // An empty method record skips building the trace, so size stays 0 and the report
                // says the method recorder is off instead of giving a stack key.
                if (info.isNotEmpty()) {
                    TraceUtils.structure(info, stackList, true, curTime)
                    // StackFilter(14) is used to trim the structured stack list before it is
                    // printed.
                    TraceUtils.trim(stackList, StackFilter(14))
                }
                val logCat = StringBuilder()
                val outputBuffer = StringBuilder()
                // The cost is never below 5000 ms: a computed 3200 ms is reported as 5000, while
                // 5400 stays 5400.
                val anrCost = Math.max(5000L, TraceUtils.buildStack(stackList, logCat, outputBuffer))
                val stackKey = TraceUtils.getStackKey(stackList, anrCost)
                val size = stackList.size.toLong()

                // report
                val print = StringBuilder()
                print.append("-\n>>>>>>>>>>>>>>>>>>>>>>> maybe happens ANR(").append(anrCost).append(" ms)! <<<<<<<<<<<<<<<<<<<<<<<\n")
                print.append("|* [Status]").append("\n")
                print.append("|*\t\tScene: ").append(scene).append("\n")
                print.append("|*\t\tForeground: ").append(isForeground).append("\n")
                print.append("|*\t\tPriority: ").append(processPriority).append("\tNice: ").append(processNice).append("\n")
                print.append("|*\t\tis64BitRuntime: ").append(MatrixUtil.is64Bit()).append("\n")
                print.append("|* [Memory]").append("\n")
                print.append("|*\t\tDalvikHeap: ").append(memInfo[0]).append("kb").append("\n")
                print.append("|*\t\tNativeHeap: ").append(memInfo[1]).append("kb").append("\n")
                print.append("|*\t\tVmSize: ").append(memInfo[2]).append("kb").append("\n")
                print.append("|* [Thread]").append("\n")
                print.append("|*\t\tStack($threadState): ").append(mainStack).append("|* [Trace]\n")
                if (size > 0) {
                    print.append("|*\t\tStackKey: ").append(stackKey).append("\n")
                    print.append(outputBuffer.toString())
                } else {
                    print.append("AppMethodBeat is close[" + AppMethodBeat.getInstance().isAlive() + "].").append("\n")
                }
                MatrixUtil.warn(
                    "Matrix.AnrTracer", "%s \npostTime:%s curTime:%s",
                    print.append("=========================================================================").toString(), 0L, curTime
                )
                // Costs of 6000 ms or more are treated as a check that ran late rather than a real
                // stall, so they are only logged and not sent as an issue.
                if (anrCost < 6000L) {
                    try {
                        // The plugin lookup returns null when no TracePlugin is installed, and
                        // then no issue is built.
                        val plugin: IssueListener? = AdManager.getInstance()!!.findModule(TracePlugin::class.java) as TracePlugin?
                        if (plugin != null) {
                            val event: JSONObject = JSONObject()

                            MatrixUtil.addDeviceInfo(event, AdManager.getInstance()!!.mSecondary as Application?)

                            event.put("detail", TraceType.ANR)
                            event.put("cost", anrCost)
                            event.put("stackKey", stackKey)
                            event.put("scene", scene)
                            event.put("stack", logCat.toString())
                            event.put("threadStack", mainStack)
                            event.put("processPriority", processPriority)
                            event.put("processNice", processNice)
                            event.put("isProcessForeground", isForeground)
                            val rootObject: JSONObject = JSONObject()

                            rootObject.put("dalvik_heap", memInfo[0])
                            rootObject.put("native_heap", memInfo[1])
                            rootObject.put("vm_size", memInfo[2])
                            event.put("memory", rootObject)
                            // The issue key is the string "0" and its type is Trace_EvilMethod,
                            // with the full event JSON as its data.
                            val result = Issue()
                            result.key = "" + 0
                            result.type = "Trace_EvilMethod"
                            result.data = event
                            plugin.onDetectIssue(result)
                        }
                    } catch (e: JSONException) {
                        MatrixUtil.error("Matrix.AnrTracer", "[JSONException error: %s", e)
                    }
                } else {
                    MatrixUtil.warn("Matrix.AnrTracer", "The checked anr task was not executed on time. The possible reason is that the current process has a low priority. just pass this report")
                }
            }
            3 -> {
                // Kind 3: clears the group and renders the renderer's content into it; nothing
                // happens when the content or the group is null.
                val renderer = subject as ViewRenderer
                if (renderer.content != null) {
                    val group = argument as ViewGroup?
                    if (group != null) {
                        group.removeAllViews()
                        val context = group.context
                        if (context is Activity) {
                            val root: ViewGroup? = context.findViewById(android.R.id.content)
                            // A detached group inside an activity is added invisibly to the
                            // content root for the render and then removed, with its alpha
                            // restored to 1.
                            if (group.parent == null) {
                                // attach invisibly so the view can be measured while rendering
                                if (root != null) {
                                    group.alpha = 0f
                                    root.addView(group)
                                }
                                renderer.render(group)
                                if (root != null) {
                                    root.removeView(group)
                                    group.alpha = 1f
                                }
                                return
                            }
                        }
                        // Reached when the group already has a parent or its context is not an
                        // Activity; it renders in place.
                        renderer.render(group)
                    }
                }
            }
            1 -> {
                // Kind 1: loads the event config from the config table on this thread, stores it
                // on the manager, then posts a BackgroundTask to the manager's handler to use it
                // there.
                val loader = subject as EventConfigManager
                val database = EventStore.getInstance(loader.buffer as Context)
                var config: Any? = null
                try {
                    var param = ""
                    val cursor: Cursor = (database.delegate as SQLiteDatabase)
                        .query("config", arrayOf("_id", "param"), null, null, null, null, null, null)
                    // Only the last row's param is kept; with no rows param stays empty and that
                    // empty text is what gets parsed.
                    while (cursor.moveToNext()) {
                        param = cursor.getString(cursor.getColumnIndex("param"))
                    }
                    cursor.close()
                    config = EventConfigManager.parseEvents(param)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                }
                loader.payload = config
                (loader.config as Handler).post(BackgroundTask(this, 4))
            }
            2 -> {
                // Kind 2: shows the holder's interstitial ad full screen over the given activity,
                // or does nothing when no ad is loaded.
                val holder = subject as InterstitialAdHolder
                val activity = argument as Activity?
                val ad: UnifiedInterstitialAD? = holder.interstitialAd
                ad?.showFullScreenAD(activity)
            }
            11 -> {
                // The guide's delayed show: the activity now on top goes to the guide's callback.
                if (argument is UpdateSyncConfig) {
                    (argument as UpdateSyncConfig).pendingTask = null
                    ViewCallback(5, argument, subject as Function1<Nothing, Any?>).run()
                    return
                }
                // Clears the pending marker first, then reschedules the job only while the stop
                // check returns false, so a stopped scheduler drops the job.
                val scheduler = argument as RetryScheduler
                scheduler.pending = null
                val stopped = (scheduler.stopCheck as BooleanCheck).invoke() as Boolean
                if (!stopped) {
                    scheduler.scheduled = scheduler.schedule(1, 0L, subject as RetryJob?)
                }
            }
            14 -> {
                // Kind 14: writes the loaded bitmap to the disk cache as a PNG at quality 100
                // under a hashed file name, then posts a completion task to the main handler.
                val cache: DiskCache = ImageCache.disk
                val request = (argument as LoadTask).request as ImageRequest
                val key = request.key as String
                val bitmap = subject as Bitmap
                // A recycled bitmap cannot be compressed, so it is skipped, but the completion
                // task is still posted.
                if (!bitmap.isRecycled) {
                    val dir = cache.directory
                    if (dir != null) {
                        // Trims the cache before writing so the new file is added to a cache
                        // already cut to its limit.
                        cache.trimToSize()
                        try {
                            val file = File(dir, KeyHasher.hash(key))
                            // only write inside the cache directory
                            if (file.canonicalPath.startsWith(dir.canonicalPath)) {
                                FileOutputStream(file).use { stream ->
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                                }
                            }
                        } catch (e: Throwable) {
                            // the image is simply not cached
                        }
                    }
                }
                // Posted on every path, including a failed write, so the waiter on the main thread
                // always hears back.
                ImageCache.mainHandler.post(SaveDoneTask(this, 18))
            }
            // Kind 16: full push registration; see register for the order of its stages.
            16 -> {
                register()
            }
            else -> try {
                // Fallback for any other kind: forwards runnables from the queue to the executor
                // forever. If take fails, runnable is null and ThreadPoolExecutor.execute throws
                // NullPointerException, which ends the loop through the outer catch.
                while (true) {
                    val taskQueue = argument as TaskQueue
                    var runnable: Runnable?
                    try {
                        // take blocks until a runnable is queued, so this thread spends its life
                        // waiting on the queue.
                        runnable = (taskQueue.queue as LinkedBlockingQueue<*>).take() as Runnable
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        runnable = null
                    }
                    (subject as ThreadPoolExecutor).execute(runnable)
                }
            } catch (e: Exception) {
                // Any exception from execute, including RejectedExecutionException after the
                // executor shuts down, is reported and ends the forwarding loop.
                ErrorReporter.report(e)
            }
        }
    }

}
