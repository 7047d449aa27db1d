/*
 * Runs one of several background jobs chosen by an integer kind, with up to four untyped slots
 * carrying that job's inputs. The jobs are ad SDK loading and init, writing a web URL into a JSON
 * writer, saving a statistics report, fetching a file for waiting callbacks, checking installed
 * packages, saving a screenshot, starting a resource download, and writing a bridge cache file.
 * Each constructor fixes which object lands in which slot, and run() casts the slots back by kind,
 * so a caller must pair a constructor with the kind whose branch reads those slots. Results go
 * back through bridge callbacks, APICallback lists or a CountDownLatch.
 */
package app.task

import ad.bridge.BinderHolder
import ads.bridge.FileStore
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.text.TextUtils
import android.util.JsonWriter
import android.util.Log
import android.util.Pair
import android.view.View
import app.worker3.InitAdapter
import app.core.CheckPolicy
import com.normelix.mk.core.jsbridge.BridgeBase as WebBridge
import app.cache.DownloadCache
import app.config.AppConfigs
import app.core.CoreRegistry
import app.downloader.DefaultDownloader
import app.util2.AppHelper
import app.io2.ExceptionUtil
import app.util3.AppSdkHelper
import observers.ObserverHub
import app.offline.files.OfflineFileUtil
import app.pay.SyncListener
import reporting.ErrorReporter
import app.resource.CallbackAdapter
import app.resource.ResourceConfig
import stat.StatContext
import app.util.SdkUtils
import app.util.StatisticStore
import app.dialog2.AspectUtils
import app.worker.DownloadTask
import app.worker.ResourceDownloadListener
import async.text.StringHelper
import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration
import com.bytedance.msdk.adapter.gdt.base.config.MediationInitConfig
import com.bytedance.msdk.adapter.ks.KsNativeLoader
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet
import com.dtf.face.network.APICallback
import com.normelix.common.file.FileUtil
import com.normelix.mk.core.jsbridge.BridgeBase
import com.normelix.mk.core.jsbridge.JsBridge
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/**
 * A single Runnable type that serves many jobs, so that one class can be handed to executors. Its
 * state is set once in a constructor and only read by run().
 */
class DispatchRunnable : Runnable {

    /**
     * Selects the branch of run(). 0 to 7 have their own branches, and any other value runs the
     * cache-file write.
     */
    @JvmField
    val kind: Int

    /**
     * The four slots are typed Any? because their meaning changes with kind. A slot holding the
     * wrong type makes the cast in run() throw ClassCastException, except for nullable casts of
     * null.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    /** The page's bridge and callback id of a resource download (kind 7). */
    val bridge get() = third
    /**
     * Both getters only rename the third and fourth slots. They are meaningful only for kind 7,
     * where third holds the JsBridge and fourth the callback id.
     */
    val callbackId get() = fourth

    /**
     * Always builds a kind 5 job (installed-package check): bridge, request JSON, context and
     * callback id, stored in slot order.
     */
    constructor(
        bridge: BridgeBase?,
        jSONObject: JSONObject?,
        context: Context?,
        callback: String?
    ) {
        kind = 5
        first = bridge
        second = jSONObject
        third = context
        fourth = callback
    }

    /**
     * Always builds a kind 6 job (screenshot save). The bitmap goes to fourth and the context to
     * third, the reverse of the parameter order, because the kind 6 branch reads them from those
     * slots.
     */
    constructor(
        webBridge: WebBridge?,
        jSONObject: JSONObject?,
        bitmap: Bitmap?,
        context: Context?
    ) {
        kind = 6
        first = webBridge
        second = jSONObject
        fourth = bitmap
        third = context
    }

    /**
     * The caller picks the kind. The handler is stored in fourth and the target in third, matching
     * branches such as kind 0, kind 4 and the default case, which read their helper object from
     * fourth.
     */
    constructor(handler: Any?, target: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        fourth = handler
        third = target
        first = payload
        second = extra
    }

    /**
     * Same slot layout as the handler form, but the fourth argument is a callback string. It is
     * chosen when that argument is statically a String?, which suits kinds 3 and 7.
     */
    constructor(target: Any?, payload: Any?, extra: Any?, callback: String?, kind: Int) {
        this.kind = kind
        third = target
        first = payload
        second = extra
        fourth = callback
    }

    /**
     * Each branch ends with return, so exactly one job runs per call, and nothing here rethrows
     * except the kind 6 non-Exception throwable path.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // The application context is passed on rather than the given context, so the
                // loader and dispatcher do not hold a shorter-lived context.
                val context = third as Context
                (fourth as KsInitHelper).load(context.applicationContext, first as MediationAdSlotValueSet?, second as KsNativeLoader?)
                AdTaskDispatcher.dispatch(DispatchRunnable::class.java.name, context.applicationContext)
                return
            }
            1 -> {
                // The latch is counted down in finally, so a thread waiting on it is released even
                // when getWebUrl throws or returns an empty URL.
                val latch = second as CountDownLatch
                try {
                    val webUrl = ErrorReporter.getWebUrl(third as View?) as String?
                    if (!TextUtils.isEmpty(webUrl)) {
                        fourth as FileStore
                        (first as JsonWriter).name("webUrl").value(webUrl)
                        latch.countDown()
                    }
                } catch (ignored: Exception) {
                } finally {
                    latch.countDown()
                }
                return
            }
            2 -> {
                try {
                    // The recorder builds a report from the string in second, and the store saves
                    // it with the context and the key in fourth. Any Throwable is only dumped, so
                    // a failed save never reaches the executor.
                    StatisticStore.save(third as Context?, (first as StatContext).recorder.buildReport(second as String?), fourth as String?)
                } catch (throwable: Throwable) {
                    SdkUtils.dumpStackTrace(throwable)
                }
                return
            }
            3 -> {
                // The target path joins the directory in third with the name in first. For example
                // "/data/x" and "a.zip" give "/data/x/a.zip".
                val localFile = File((third as String?) + File.separator + (first as String?))
                var resultFile: File? = localFile
                // Stays "UNKNOWN" when the download returns null, so the error callbacks still get
                // a message.
                var message: String? = "UNKNOWN"
                val result: Pair<*, *>?
                if (!localFile.exists()) {
                    result = DownloadCache.download(0, second as String?, third as String?, first as String?, fourth as String?)
                    if (result != null) {
                        resultFile = result.first as File?
                        message = result.second as String?
                    } else {
                        resultFile = null
                    }
                } else {
                    // An existing file skips the download, and the result has the same shape as a
                    // download result: the File plus its absolute path.
                    result = Pair(localFile, localFile.absolutePath)
                }
                // Locking the DownloadCache class and removing the list keyed by second means each
                // waiting callback for that key fires once. A later request for the key starts a
                // new list.
                synchronized(DownloadCache::class.java) {
                    @Suppress("UNCHECKED_CAST")
                    val callbacks = DownloadCache.callbacks.remove(second as String?) as CopyOnWriteArrayList<APICallback<Any?>>
                    // Success depends only on the File. A download pair whose first element is
                    // null is reported as an error with the pair's message.
                    if (resultFile != null) {
                        for (callback in callbacks) {
                            callback.onSuccess(result)
                        }
                    } else {
                        for (callback in callbacks) {
                            callback.onError("DOWNLOAD-ERROR", message, null)
                        }
                    }
                }
                return
            }
            4 -> {
                (fourth as InitAdapter).init(third as Context?, first as GdtAdapterConfiguration?, second as MediationInitConfig?)
                return
            }
            5 -> {
                val params = second as JSONObject
                try {
                    val result = JSONObject()
                    // Builds a map from each request key to 1 or 0. For
                    // {"a":{"pkg_android":"com.x"},"b":5}, key b is skipped because its value is
                    // not an object, and the result is {"a":1} if com.x is found, else {"a":0}.
                    val keys = params.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val item = params.optJSONObject(key) ?: continue
                        val packageName = item.optString("pkg_android")
                        var installed = false
                        // A blank or missing package name never queries the package manager, so
                        // its key reports 0.
                        if (StringHelper.isNotBlank(packageName)) {
                            val packageManager = (third as Context).packageManager
                            try {
                                // A different flag value is passed on API 28 and above than below
                                // it. Either way, only whether getPackageInfo throws decides the
                                // result.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    packageManager.getPackageInfo(packageName, 1 shl 27)
                                } else {
                                    packageManager.getPackageInfo(packageName, 64)
                                }
                                // Reached only when getPackageInfo returned. A not-found package
                                // throws and is logged, leaving installed false.
                                installed = true
                            } catch (throwable: Throwable) {
                                AppSdkHelper.logException(throwable)
                            }
                        }
                        result.put(key, if (installed) 1 else 0)
                    }
                    val bridge = first as BridgeBase
                    val callback = fourth as String?
                    bridge.insertCallback(callback ?: "", result.toString())
                } catch (exception: Exception) {
                    AppSdkHelper.logException(exception)
                }
                return
            }
            6 -> {
                val params = second as JSONObject
                val isLocal = params.optInt("isLocal") == 1
                val callback = params.optString("callback")
                val defaultPath = ""
                val bitmap = fourth as Bitmap?
                val webBridge = first as WebBridge
                // A missing or already recycled bitmap ends the job at once with result code 1 and
                // an empty path.
                if (bitmap == null || bitmap.isRecycled) {
                    webBridge.insertCallback(callback, WebBridge.buildResult(webBridge, 1, "\u622a\u56fe\u5931\u8d25", ""))
                    return
                }
                val snapshotDir = AppConfigs.getDir("snapshot")
                // makeDirs is called before the null check. A null directory then ends the job
                // with code 1.
                AppConfigs.makeDirs(snapshotDir)
                if (snapshotDir == null) {
                    webBridge.insertCallback(callback, WebBridge.buildResult(webBridge, 1, "\u5b58\u50a8\u622a\u56fe\u5931\u8d25", ""))
                    return
                }
                // The file name is the current millis plus ".jpg_". For example 123 gives
                // "123.jpg_", and the album copy is "123.jpg".
                val fileName = System.currentTimeMillis().toString() + ".jpg_"
                val snapshotFile = File(snapshotDir, fileName)
                var path = snapshotFile.absolutePath
                var stream: FileOutputStream? = null
                var saved: Boolean
                try {
                    stream = FileOutputStream(path)
                    // JPEG at quality 70. Any Exception marks the save as failed. Other throwables
                    // close the stream and are rethrown to the executor.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                    saved = true
                } catch (exception: Exception) {
                    AppSdkHelper.logException(exception)
                    saved = false
                } catch (throwable: Throwable) {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (iOException: IOException) {
                            AppSdkHelper.logException(iOException)
                        }
                    }
                    throw throwable
                }
                if (saved) {
                    try {
                        // On success the stream is closed only here, after compress returned. The
                        // saved file then goes to the album if the page asked for isLocal.
                        stream!!.close()
                    } catch (iOException: IOException) {
                        AppSdkHelper.logException(iOException)
                    }
                    if (isLocal) {
                        // Drop the trailing "_" so the copy is named ".jpg"
                        val albumName = fileName.substring(0, fileName.length - 1)
                        FileUtil.saveToAlbum(third as Context?, albumName, snapshotFile)
                    }
                    // Paths under the app storage root are handed to the page as local:// urls
                    if (path.startsWith("/", false)) {
                        val rootFile = AppConfigs.getRootFile()
                        if (rootFile != null) {
                            val parentFile = rootFile.parentFile
                            if (parentFile != null) {
                                val parent = parentFile.parent
                                if (!TextUtils.isEmpty(parent)) {
                                    if (path.startsWith(parent, false)) {
                                        path = "local://" + path.replace(parent, "").substring(1)
                                    }
                                }
                            }
                        }
                    }
                    webBridge.insertCallback(callback, WebBridge.buildResult(webBridge, 0, "成功", path ?: defaultPath))
                } else {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (iOException: IOException) {
                            AppSdkHelper.logException(iOException)
                        }
                    }
                    webBridge.insertCallback(callback, WebBridge.buildResult(webBridge, 1, "\u5b58\u50a8\u622a\u56fe\u5931\u8d25", ""))
                }
                // Runs after both the success and the failure callback. The bitmap is freed, and
                // the web view's drawing cache is turned off.
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                    WebBridge.getWebView(webBridge).setDrawingCacheEnabled(false)
                }
                return
            }
            7 -> {
                val core = ObserverHub.instance
                core.ensureInitialized()
                val bid = first as String
                // Looks up the bid in first with LOCAL_ONLY. When an identity is found, the
                // updater is refreshed with that bid's version and config before the download
                // check.
                val bidIdentity = ObserverHub.checkBid(bid, null, null, CheckPolicy.LOCAL_ONLY)
                if (bidIdentity != null) {
                    core.ensureInitialized()
                    SyncListener.instance.refresh()
                    CoreRegistry.getUpdater().update(bidIdentity.getBid(), bidIdentity.version, bidIdentity.config)
                }
                var alreadyDownloaded = true
                val resource = second as ResourceConfig
                val downUrl = resource.url as String
                val fileName = AppHelper.getLastPathSegment(downUrl)
                if (!TextUtils.isEmpty(fileName)) {
                    // The record file lists names already downloaded for this bid and resource.
                    // Finding the URL's last segment there answers the page with status 0 and
                    // downloads nothing.
                    val downloadedNames = AppHelper.readRecordFile(first as String, resource)
                    alreadyDownloaded = downloadedNames?.contains(fileName) ?: false
                }
                if (alreadyDownloaded) {
                    (third as JsBridge).insertCallback(
                        fourth as String?,
                        AspectUtils.buildJson(arrayOf("status"), arrayOf<Any?>(0)).toString()
                    )
                } else {
                    // Double-checked creation of the shared adapter. Its target0 list holds the
                    // md5 names of downloads this class has started.
                    if (CallbackAdapter.sharedInstance == null) {
                        synchronized(CallbackAdapter::class.java) {
                            if (CallbackAdapter.sharedInstance == null) {
                                val instance = CallbackAdapter(0)
                                instance.target0 = ArrayList<Any?>()
                                CallbackAdapter.sharedInstance = instance
                            }
                        }
                    }
                    val adapter = CallbackAdapter.sharedInstance!!
                    val downTaskName = first as String?
                    val config = second as ResourceConfig
                    // Every failure below is reported through this listener with code 0 and the
                    // task name.
                    val listener = CallbackAdapter(this, 8)
                    if (TextUtils.isEmpty(config.url as String?)) {
                        listener.sendCallbackResult(0, downTaskName, IllegalArgumentException("resource is null or not valid"))
                    } else {
                        var currentDir: File? = null
                        // Local resources are saved in the resource directory for the task. Others
                        // go to the "custom" temp unzip directory, which is resolved only when the
                        // task name is not null.
                        if (config.isLocal) {
                            currentDir = AppHelper.getResourceDir(downTaskName!!, config)
                        } else {
                            core.ensureInitialized()
                            SyncListener.instance.refresh()
                            if (downTaskName != null) {
                                CoreRegistry.getOfflineFileUtil()
                                currentDir = OfflineFileUtil.getTempUnzipDir(downTaskName, "custom")
                            }
                        }
                        if (currentDir != null && !currentDir.exists()) {
                            currentDir.mkdirs()
                        }
                        val saveName = AppHelper.getLastPathSegment(config.url as String)
                        if (TextUtils.isEmpty(saveName)) {
                            listener.sendCallbackResult(
                                0,
                                downTaskName,
                                IllegalArgumentException("cannot get name by url: " + (config.url as String?))
                            )
                        } else {
                            // The md5 of the URL is the key in the downloader's running tasks. If
                            // a download with that key is already running, this job ends without
                            // any callback.
                            val key = StringHelper.md5(config.url as String?)
                            var contains = false
                            if (!TextUtils.isEmpty(key)) {
                                val downloader = AppConfigs.downloader
                                if (downloader != null) {
                                    val defaultDownloader = downloader as DefaultDownloader
                                    if (key != null) {
                                        @Suppress("UNCHECKED_CAST")
                                        contains = (defaultDownloader.runningTasks as ConcurrentHashMap<Any, Any>).containsKey(key)
                                    }
                                }
                            }
                            if (!contains) {
                                val saveFile = File(currentDir, saveName)
                                // Any stale file at the save path is deleted before the new
                                // download writes there.
                                saveFile.delete()
                                val savePath = saveFile.absolutePath
                                if (!TextUtils.isEmpty(config.url as String?)) {
                                    val downUrl1 = config.url as String?
                                    if (downUrl1 != null) {
                                        if (AppConfigs.downloader != null) {
                                            val resName = StringHelper.md5(downUrl1)
                                            @Suppress("UNCHECKED_CAST")
                                            (adapter.target0 as ArrayList<Any?>).add(resName)
                                            val pathHolder = BinderHolder()
                                            val requestUrl = config.url as String?
                                            pathHolder.path = savePath
                                            // The download listener gets the shared adapter and
                                            // this job's listener, so completion is reported
                                            // through the same CallbackAdapter as the errors
                                            // above.
                                            val downloadListener = ResourceDownloadListener(adapter, listener, downTaskName, config)
                                            val downloader = AppConfigs.downloader
                                            if (downloader != null) {
                                                val defaultDownloader = downloader as DefaultDownloader
                                                if (resName != null && requestUrl != null && savePath != null) {
                                                    (defaultDownloader.executor as ExecutorService).execute(
                                                        DownloadTask(defaultDownloader, downloadListener, pathHolder, resName, requestUrl, savePath)
                                                    )
                                                    return
                                                }
                                            }
                                            return
                                        }
                                        // Reached only when no downloader is configured. The error
                                        // is sent only if a task name exists.
                                        val error = IllegalStateException("downloader not initialized")
                                        if (!TextUtils.isEmpty(downTaskName)) {
                                            @Suppress("UNCHECKED_CAST")
                                            (adapter.target0 as ArrayList<Any?>).remove(downTaskName)
                                            listener.sendCallbackResult(0, downTaskName, error)
                                        }
                                        return
                                    }
                                }
                                // Reached when the URL read again here is empty or null.
                                listener.sendCallbackResult(0, downTaskName, NullPointerException("url is null"))
                            }
                        }
                    }
                }
                return
            }
            else -> {
                val startTime = System.currentTimeMillis()
                try {
                    val tag = BridgeBase.TAG
                    val handler = fourth as JsBridgeCommandHandler
                    // The handler resolves the cache file from its context, the name in third and
                    // the key in first. A null file means nothing is written.
                    val cacheFile = JsBridgeCommandHandler.getCacheFile(
                        handler.context, third as String, first as String?
                    )
                    if (cacheFile != null) {
                        // An existing file is deleted, and a missing one is created, before the
                        // bytes of the string in second are written.
                        if (cacheFile.exists()) {
                            cacheFile.delete()
                        } else {
                            cacheFile.createNewFile()
                        }
                        FileUtil.writeBytes(cacheFile, (second as String).toByteArray())
                        // Logs the time from job start to the end of the write, in milliseconds,
                        // with the file path.
                        AppSdkHelper.logDebug(
                            tag,
                            "rowan------写入文件内容耗时 " + (System.currentTimeMillis() - startTime) + "   file " + cacheFile.absolutePath
                        )
                    }
                } catch (exception: Exception) {
                    // Any failure, including a wrong slot type, is only logged under the bridge
                    // tag.
                    Log.e(BridgeBase.TAG, "", exception)
                }
                return
            }
        }
    }
}
