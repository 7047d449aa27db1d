/*
 * Routes JavaScript bridge calls from a web view to one of four command groups, chosen by the mode
 * fixed at construction: a boost state switch, device and client info queries, file-backed
 * key/value storage with coverage-data writes, and FDT tasks gated by a remote config flag. Each
 * handled call reads its arguments from the params JSON and answers through insertCallback with
 * the page's callback id. That answer comes either at once or from a task posted to
 * ThreadPoolManager or PushUtils. Storage items live at paths from getCacheFile, which encodes
 * both path and key into names inside the shared storage directory. readFile, deleteFile and the
 * background set and clear tasks therefore all resolve items the same way.
 */
package com.normelix.mk.core.jsbridge

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.context.AppContextHolder
import app.task3.BackgroundTask
import com.normelix.common.file.FileUtil
import com.normelix.mk.business.base.ui.MKWebView
import com.talvetra.quanquan.mk.MKConfigImpl
import coreconfig.VersionSupplier
import device.DeviceInfo
import app.push.core.PushUtils
import app.push.core.ThreadPoolManager
import app.flow.ConfigManager
import app.util3.AppSdkHelper
import app.codec.FileNameEncoder
import network.NetworkState
import observers.ObserverHub
import report.InitParams
import report.WolfGameLogEntry
import app.worker3.TaskRunner
import app.worker3.WorkerTask
import mkcore.MkConfigHolder
import strings.StringUtils
import app.task.AuthTask2
import app.task.DispatchRunnable
import task.LoginTask
import async.text.PatternHolder
import async.text.StringHelper
import toast.ToastUtil
import values.ValueUtils
import webview.WebViewWrapper
import futures.TaskRunnable
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * JavaScript Bridge Command Handler
 * 
 * Handles JavaScript bridge commands routed through different modes.
 * 
 * Mode values correspond to different command categories:
 * - 0: Boost mode
 * - 1: Device mode (screen, system, client and network info)
 * - 2: Storage mode (items kept in files, coverage data)
 * - Other: FDT mode
 */
class JsBridgeCommandHandler(
    mkWebView: WebViewWrapper,
    val mode: Int
) : BridgeBase(mkWebView) {
    
    /**
     * Executes a JavaScript bridge command based on module and action.
     * Routes to appropriate handler based on mode.
     * 
     * @param module The module name (e.g., "boost", "device", "fdt")
     * @param action The action within the module
     * @param params Additional parameters as JSON object
     * @return true if the command was handled, false otherwise
     */
    public override fun runCommand(module: String?, action: String?, params: JSONObject): Boolean {
        // The mode alone decides which group this instance serves. A module belonging to another
        // group returns false here, even when another mode would handle it.
        when (mode) {
            0 -> {
                // Boost mode
                if ("boost" == module) {
                    // org.json's optString yields an empty string, not null, when "callback" is
                    // absent, so the reply is still sent with an empty id.
                    val callbackId: String? = params.optString("callback")
                    return when (action) {
                        "changeState" -> {
                            try {
                                // The wrapper is cast to MKWebView. Any other type throws
                                // ClassCastException, which the catch logs, skipping the "ok"
                                // reply but still returning true.
                                mkWebview?.let { webview ->
                                    val mkWebView: MKWebView = webview as MKWebView
                                    // A destroyed or released view is skipped quietly, yet the
                                    // page still receives the "ok" reply below.
                                    if (!mkWebView.isDestroyed && !mkWebView.isReleased) {
                                        // State is only written while boost is enabled. A missing
                                        // "data" object leaves it unchanged, and a data object
                                        // without "state" sets it to -1.
                                        if (webview.getBoost().enabled) {
                                            params.optJSONObject("data")?.let { data ->
                                                webview.getBoost().state = data.optInt("state", -1)
                                                Log.d(TAG, "nora:boost:bridge changeState=${webview.getBoost().state}")
                                            }
                                        }
                                    }
                                }
                                // Replies "ok" with code "0" whenever nothing threw, whether or
                                // not the state actually changed.
                                insertCallback(callbackId, null, "ok", "0")
                            } catch (e: Exception) {
                                Log.e(TAG, "", e)
                            }
                            // changeState counts as handled even after an exception. Any other
                            // boost action returns false.
                            true
                        }
                        else -> false
                    }
                }
                return false
            }
            
            1 -> {
                // Device mode - screen, system, and client info
                val ctx: Context? = getContext()
                // With a null context the whole device block is skipped and the call falls through
                // to return false.
                ctx?.let {
                    // Only the "device" module is served here. An unknown action matches no branch
                    // and also ends at return false.
                    if ("device" == module) {
                        when (action) {
                            "getScreenInfo" -> {
                                val callbackId: String? = params.optString("callback")
                                // resultJson stays null if any metric read throws. The page then
                                // gets an empty string rather than partial JSON.
                                var resultJson: JSONObject? = null
                                var responseString: String = ""
                                try {
                                    val screenInfo = JSONObject()
                                    // Metrics come from the application context in
                                    // AppContextHolder, not from ctx.
                                    val displayMetrics: DisplayMetrics = AppContextHolder.context.resources.displayMetrics
                                    // The deviceWidth/width and deviceHeight/height pairs carry
                                    // the same pixel counts.
                                    screenInfo.put("deviceWidth", displayMetrics.widthPixels)
                                    screenInfo.put("deviceHeight", displayMetrics.heightPixels)
                                    screenInfo.put("width", displayMetrics.widthPixels)
                                    screenInfo.put("height", displayMetrics.heightPixels)
                                    // 1 is Configuration.ORIENTATION_PORTRAIT. Every other value,
                                    // including undefined, is reported as "landscape".
                                    val orientation: String = if (AppContextHolder.context.resources.configuration.orientation == 1) {
                                        "portrait"
                                    } else {
                                        "landscape"
                                    }
                                    screenInfo.put("orientation", orientation)
                                    // density is the logical scale factor, so a 1080-pixel width
                                    // at density 3.0 is 360 dp.
                                    screenInfo.put("density", displayMetrics.density)
                                    resultJson = screenInfo
                                } catch (t: Throwable) {
                                }
                                if (resultJson != null) {
                                    responseString = resultJson.toString()
                                }
                                // The callback fires even when responseString is still empty.
                                insertCallback(callbackId, responseString)
                                return true
                            }
                            
                            "getClientInfo" -> {
                                // Any exception here is swallowed and true is returned without a
                                // reply, so the page callback never fires.
                                try {
                                    val clientInfo: JSONObject = JSONObject()
                                    var version = ""
                                    val appInfo = MkConfigHolder.config
                                    if (appInfo != null) {
                                        // baseCoreInfo() is cast to VersionSupplier and its
                                        // supplier invoked. Another type, or a non-String result,
                                        // throws into the catch with no reply.
                                        val versionName = (appInfo.baseCoreInfo() as VersionSupplier).supplier.invoke() as String?
                                        if (versionName != null) {
                                            version = versionName
                                        }
                                    }
                                    clientInfo.put("version", version)
                                    // build stays 0 when config is absent or getBuildNumber
                                    // returns null.
                                    var build = 0
                                    if (MkConfigHolder.config != null) {
                                        val buildNumber: Int? = MKConfigImpl.getBuildNumber()
                                        if (buildNumber != null) {
                                            build = buildNumber
                                        }
                                    }
                                    clientInfo.put("build", build)
                                    insertCallback(params.optString("callback"), clientInfo.toString())
                                    return true
                                } catch (e: Exception) {
                                    return true
                                }
                            }
                            
                            "getSystemInfo" -> {
                                try {
                                    // Without a web view nothing is collected or sent, but the
                                    // call still counts as handled.
                                    mkWebview ?: return true
                                    val callbackId: String? = params.optString("callback")
                                    val systemInfo: JSONObject = JSONObject()
                                    systemInfo.put("systemName", "Android")
                                    var systemVersion: String? = null
                                    val appInfo = MkConfigHolder.config
                                    if (appInfo != null) {
                                        // systemVersion uses the same supplier as the client
                                        // version, not the OS release. The OS level is sent
                                        // separately as modelVersion from SDK_INT.
                                        systemVersion = (appInfo.baseCoreInfo() as VersionSupplier).supplier.invoke() as String?
                                    }
                                    systemInfo.put("systemVersion", systemVersion ?: "")
                                    systemInfo.put("model", DeviceInfo.getModel())
                                    systemInfo.put("modelVersion", Build.VERSION.SDK_INT)
                                    // uid, android_id and oaid come from MKConfigImpl only when
                                    // MkConfigHolder.config is set. Otherwise each is sent as "".
                                    val uid: String? = if (MkConfigHolder.config != null) MKConfigImpl.getUid() else null
                                    systemInfo.put("uid", uid ?: "")
                                    
                                    // BSSID of the connected Wi-Fi network
                                    var macAddress: String? = ""
                                    // If there is no connection info, macid stays "". If getBSSID
                                    // returns null, JSONObject.put with null removes the key, so
                                    // "macid" is omitted.
                                    val wifiInfo = (AppContextHolder.context.getSystemService(android.content.Context.WIFI_SERVICE) as WifiManager).getConnectionInfo()
                                    wifiInfo?.let {
                                        macAddress = it.getBSSID()
                                    }
                                    systemInfo.put("macid", macAddress)
                                    
                                    // SIM serial number (cached), reported hashed under "imsi"
                                    val imsi: String?
                                    if (!TextUtils.isEmpty(DeviceInfo.simSerial)) {
                                        // The SIM serial is cached in DeviceInfo after the first
                                        // successful read, so later calls skip the permission
                                        // check and the system service.
                                        imsi = DeviceInfo.simSerial
                                    } else {
                                        // The serial is only queried when READ_PHONE_STATE is
                                        // granted. Any exception from the read is ignored and
                                        // leaves the cache empty, so the next call tries again.
                                        if (ContextCompat.checkSelfPermission(AppContextHolder.context,
                                                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                                            try {
                                                DeviceInfo.simSerial = (AppContextHolder.context.getSystemService(android.content.Context.TELEPHONY_SERVICE) as TelephonyManager)
                                                    .getSimSerialNumber()
                                            } catch (e: Exception) {
                                            }
                                        }
                                        imsi = DeviceInfo.simSerial
                                    }
                                    // The raw serial is never sent. It goes out as
                                    // StringHelper.md5 of the value, or "unknown" when empty.
                                    systemInfo.put("imsi", if (!StringHelper.isEmpty(imsi)) StringHelper.md5(imsi) else "unknown")
                                    
                                    // Android ID
                                    val androidId: String? = if (MkConfigHolder.config != null) MKConfigImpl.getAndroidId() else null
                                    systemInfo.put("android_id", androidId ?: "")
                                    
                                    // Memory information
                                    val activityManager = AppContextHolder.context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager
                                    var memoryInfo = ActivityManager.MemoryInfo()
                                    activityManager.getMemoryInfo(memoryInfo)
                                    // Bytes are turned into whole megabytes, then scaled by 1024.
                                    // For example, 4,000,000,000 bytes becomes 3,906,250 after one
                                    // division, then 3,814, then 3,905,536 in the result.
                                    val totalMemory = memoryInfo.totalMem / 1024 / 1024 * 1024
                                    
                                    // Free memory comes from a second, separate MemoryInfo query,
                                    // using availMem with the same rounding as the total.
                                    val activityManager2 = AppContextHolder.context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager
                                    memoryInfo = ActivityManager.MemoryInfo()
                                    activityManager2.getMemoryInfo(memoryInfo)
                                    val freeMemory = memoryInfo.availMem / 1024 / 1024 * 1024
                                    
                                    val ramInfo = JSONObject()
                                    ramInfo.put("total", totalMemory)
                                    ramInfo.put("free", freeMemory)
                                    systemInfo.put("ram", ramInfo)
                                    
                                    // boottime is milliseconds since boot, including deep sleep,
                                    // as counted by elapsedRealtime.
                                    systemInfo.put("boottime", SystemClock.elapsedRealtime())
                                    // getWifiSsids may show a location permission prompt unless
                                    // params has shield_dialog set to 1.
                                    systemInfo.put("wifissids", getWifiSsids(params))

                                    // Brand (cached)
                                    val brand: String?
                                    if (!TextUtils.isEmpty(DeviceInfo.brand)) {
                                        brand = DeviceInfo.brand
                                    } else {
                                        // Build.BRAND is read only while the cache is empty. An
                                        // empty brand is stored as "unknown", so later calls reuse
                                        // that value.
                                        DeviceInfo.brand = Build.BRAND
                                        if (TextUtils.isEmpty(DeviceInfo.brand)) {
                                            DeviceInfo.brand = "unknown"
                                        }
                                        brand = DeviceInfo.brand
                                    }
                                    systemInfo.put("brand", brand)
                                    // idfa is always the number -1 on this platform.
                                    systemInfo.put("idfa", -1)
                                    val oaid: String? = if (MkConfigHolder.config != null) MKConfigImpl.getOaid() else null
                                    systemInfo.put("oaid", oaid ?: "")
                                    
                                    insertCallback(callbackId, systemInfo.toString())
                                    return true
                                } catch (t: Throwable) {
                                    // Any throwable drops the reply entirely while still reporting
                                    // the call as handled.
                                    return true
                                }
                            }
                            
                            "getNetworkType" -> {
                                val callbackId: String? = params.optString("callback")
                                var networkType: String? = NetworkState.getNetworkType(AppContextHolder.context)
                                // Both null and empty network types are reported as "none".
                                if (TextUtils.isEmpty(networkType)) {
                                    networkType = "none"
                                }
                                // The reply is a one-key object built from the single-element key
                                // and value arrays.
                                insertCallback(
                                    callbackId,
                                    assembleJsonObject(
                                        arrayOf("network_type"),
                                        arrayOf(networkType)
                                    ).toString()
                                )
                                return true
                            }
                        }
                    }
                }
                return false
            }
            
            2 -> {
                // Storage mode - file and localStorage operations
                val ctx: Context? = getContext()
                // Storage mode ignores module and serves any module carrying one of these actions.
                // With a null context it skips to return true.
                ctx?.let {
                    when (action) {
                        "setItem" -> {
                            val path: String? = params.optString("path")
                            val key: String? = params.optString("key")
                            // value defaults to an empty string when absent.
                            val value: String = params.optString("value") ?: ""
                            Log.d(TAG, "interceptByWolfGameLog($path, $key, $value)")
                            
                            // Check if it's wolf game timestamp
                            if ("MKLog" == path && "WolfGameTimeStamp" == key) {
                                var diffTime: Long = 0L
                                try {
                                    // For example, a value of "1700000005000" with a stored start
                                    // of "1700000002000" gives diffTime 3000. A non-numeric value,
                                    // or a missing start (readFile returns "" and toLong throws),
                                    // leaves diffTime at 0.
                                    val timeStamp = value.toLong()
                                    val startTimeStamp = readFile("MKLog", "WolfGameTimeStampStart").toLong()
                                    // The start item is deleted only after both numbers parse.
                                    // This makes a stored start count once, and a repeated stop
                                    // finds nothing.
                                    deleteFile("MKLog", "WolfGameTimeStampStart")
                                    diffTime = timeStamp - startTimeStamp
                                } catch (e: Exception) {
                                    Log.e(TAG, "", e)
                                }
                                
                                // If valid timestamp difference, log it
                                if (diffTime > 0L) {
                                    val wolfGameLog = WolfGameLogEntry()
                                    // logId is the current time in milliseconds as a string.
                                    // startTime and endTime are -1 because only duration is filled
                                    // in.
                                    wolfGameLog.logId = "" + System.currentTimeMillis()
                                    wolfGameLog.name = "wolfgame_start_time"
                                    wolfGameLog.startTime = -1L
                                    wolfGameLog.endTime = -1L
                                    wolfGameLog.success = true
                                    
                                    // Set network type
                                    val networkType = NetworkState.getNetworkType(AppContextHolder.context)
                                    wolfGameLog.networkType = if (TextUtils.isEmpty(networkType)) "none" else networkType
                                    AppSdkHelper.logDebug("TEST", "milo-----网络状况 ${wolfGameLog.networkType}")
                                    
                                    // Set host
                                    val webview = mkWebview
                                    // origin is empty when there is no web view, and the host is
                                    // extracted from it by PatternHolder.extractHost.
                                    val origin: String? = if (webview != null) webview.getOriginURL() else ""
                                    wolfGameLog.url = origin
                                    wolfGameLog.host = PatternHolder.extractHost(origin)
                                    wolfGameLog.duration = diffTime
                                    
                                    val initParams = InitParams.getInstance()
                                    // InitParams is a shared instance. Locking on it keeps the
                                    // enabled check, list creation, add and flush as one step for
                                    // every thread that locks the same object.
                                    synchronized(initParams) {
                                        // While logging is disabled, the entry is discarded
                                        // quietly.
                                        if (initParams.enabled) {
                                            if (!wolfGameLog.isValid()) {
                                                AppSdkHelper.logError("a", "milo-----日志错误，被丢弃")
                                            } else {
                                                if (initParams.logs == null) {
                                                    initParams.logs = ArrayList<WolfGameLogEntry>()
                                                }
                                                val logList = initParams.logs as ArrayList<WolfGameLogEntry>
                                                // contains relies on WolfGameLogEntry equality to
                                                // skip an entry already queued.
                                                if (!logList.contains(wolfGameLog)) {
                                                    logList.add(wolfGameLog)
                                                    // Entries are batched: once the list holds three or
                                                    // more, flush is called.
                                                    if (logList.size >= 3) {
                                                        initParams.flush()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    Log.d(TAG, "logWolfGame---log: $wolfGameLog")
                                }
                                // The stop timestamp is handled without being written to storage.
                                return true
                            }
                            // Ordinary items are written asynchronously by DispatchRunnable on
                            // pool 3. A getItem issued right after may run before the write.
                            ThreadPoolManager.execute(3, DispatchRunnable(this, key, path, value as Any, 8))
                            return true
                        }
                        
                        "getItem" -> {
                            val callbackId: String? = params.optString("callback")
                            // getItem reads synchronously on the calling thread. A missing item is
                            // returned as "".
                            insertCallback(
                                callbackId,
                                readFile(params.optString("path"), params.optString("key"))
                            )
                            return true
                        }
                        
                        "removeItem" -> {
                            // removeItem deletes the encoded file and sends no callback.
                            deleteFile(params.optString("path"), params.optString("key"))
                            return true
                        }
                        
                        "setCoverageData" -> {
                            // key is the relative file path inside the commit directory, and
                            // commitid names that directory under files/coverage/6.
                            val jitPath: String? = params.optString("key")
                            val messageId: String? = params.optString("commitid")
                            val content: String? = params.optString("value")
                            // Both paths are built from the files directory, so a commitid of
                            // "abc" targets files/coverage/6/abc.
                            val coverageDir = File("${getContext()!!.getFilesDir().getAbsolutePath()}/coverage/6")
                            var targetDir: String? = "${getContext()!!.getFilesDir().getAbsolutePath()}/coverage/6/$messageId"
                            
                            val targetFile = File(targetDir)
                            // Canonical comparison rejects a commitid such as "../x" that resolves
                            // outside coverage/6. An empty commitid resolves to coverage/6 itself,
                            // which allowSame permits.
                            if (!isInside(coverageDir, targetFile, true)) {
                                targetDir = null
                            } else if (!targetFile.exists() && !targetFile.mkdirs()) {
                                Log.d("StorageBridge", "mkdir failed: $targetDir")
                                targetDir = null
                            }
                            
                            // This second check does not allow the directory itself. An empty key,
                            // or a key like "../../a", is rejected.
                            if (targetDir != null && isInside(targetFile, File(targetFile, jitPath ?: ""), false)) {
                                val filePath = "$targetDir${File.separator}$jitPath"
                                // The content is written asynchronously on pool 1, and no callback
                                // reports success or rejection.
                                ThreadPoolManager.execute(1, TaskRunnable(6, content, filePath))
                            }
                            return true
                        }
                        
                        "clearItem" -> {
                            val path = params.optString("path")
                            params.optString("key")
                            try {
                                // The path is handed to TaskRunner on pool 2, so clearing happens
                                // off this thread.
                                ThreadPoolManager.execute(2, TaskRunner(6, this, path))
                            } catch (e: Exception) {
                                Log.e(TAG, "", e)
                            }
                            return true
                        }
                        
                        else -> return false
                    }
                }
                // Reached when the context is null, so storage mode still reports the call as
                // handled.
                return true
            }
            
            else -> {
                // FDT mode
                if ("fdt" == module) {
                    // Observers are initialized before the config is read, so getConfig is only
                    // called afterwards.
                    ObserverHub.instance.ensureInitialized()
                    val config = ConfigManager.instance.getConfig()
                    // mkFDTBridgeEnable defaults to 0, and only a converted value of exactly 1
                    // enables the FDT actions.
                    val isEnabled = ValueUtils.toInt(0, config.getValue("mkFDTBridgeEnable", 0))
                    
                    if (isEnabled == 1) {
                        val callbackId: String? = params.optString("callback")
                        // checkDNSStatus, login and authDevice get the callback id, which is
                        // passed to their tasks. keepScreenAlwaysLight and disconnect reply "ok"
                        // right after posting, before their task runs. Unknown actions do nothing.
                        when (action) {
                            "checkDNSStatus" -> {
                                PushUtils.post2(WorkerTask(this, callbackId, 5, false))
                            }
                            "keepScreenAlwaysLight" -> {
                                PushUtils.post2(BackgroundTask(this, 18))
                                insertCallback(callbackId, null, "ok", 0.toString())
                            }
                            "disconnect" -> {
                                PushUtils.post2(DeferredBridgeTask.INSTANCE)
                                insertCallback(callbackId, null, "ok", 0.toString())
                            }
                            "login" -> {
                                PushUtils.post2(LoginTask(this, params, callbackId))
                            }
                            "authDevice" -> {
                                PushUtils.post2(AuthTask2(1, this, params, callbackId))
                            }
                        }
                    } else {
                        // When the flag is off, a toast is shown, no callback is sent, and true is
                        // still returned.
                        ToastUtil.show("需要配置config才可以使用FDT哦")
                    }
                    // Every "fdt" call is claimed here, whatever the action or flag.
                    return true
                }
                return false
            }
        }
    }
    
    /**
     * Canonical paths resolve ".." and symlinks before comparing. Appending the separator keeps a
     * base of "/a/b" from matching "/a/bc". Any exception counts as outside.
     */
    private fun isInside(base: File, child: File, allowSame: Boolean): Boolean {
        return try {
            val basePath = base.canonicalPath
            val childPath = child.canonicalPath
            (allowSame && childPath == basePath) || childPath.startsWith(basePath + File.separator)
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * Reads a file from cache storage.
     */
    fun readFile(path: String?, fileName: String): String {
        // The start time feeds the debug log of how long the read took.
        val startTime = System.currentTimeMillis()
        try {
            val ctx: Context = getContext()
            // A null path becomes "", so the item lands under the encoded empty directory name.
            val cachedFile: File? = getCacheFile(ctx, fileName, path ?: "")
            var result: String? = null
            val fileContent: ByteArray? = FileUtil.readBytes(cachedFile)
            
            // An item that cannot be read, or does not exist, comes back to the caller as "".
            if (fileContent == null) {
                return ""
            }
            // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
            // Android.
            result = String(fileContent)
            val elapsedTime = System.currentTimeMillis() - startTime
            AppSdkHelper.logDebug(TAG, "milo------读取文件内容耗时 $elapsedTime   file ${cachedFile!!.getAbsolutePath()}")
            return result ?: ""
        } catch (e: Exception) {
            Log.e(TAG, "", e)
            return ""
        }
    }
    
    /**
     * Gets the SSIDs of scanned WiFi networks, at most 10.
     * Requires location permissions.
     */
    fun getWifiSsids(params: JSONObject): JSONArray {
        // Check permissions
        for (permission in arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )) {
            // The two permissions are checked in order. The first missing one stops the loop, and
            // the method returns an empty array.
            if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
                continue
            }
            
            // Permission not granted, optionally request it
            if (params.optInt("shield_dialog", 0) != 1) {
                (getContext() as? Activity)?.let { activity ->
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ),
                        1001
                    )
                }
            }
            // This call returns empty even if the user later grants access. Only a later call can
            // see scan results.
            return JSONArray()
        }
        
        // Get available WiFi SSIDs
        return try {
            // Scan results are read through the application context's WifiManager.
            val wifiManager = AppContextHolder.context?.applicationContext?.getSystemService(android.content.Context.WIFI_SERVICE) as? WifiManager
            val _list = wifiManager?.getScanResults()
            
            if (_list != null) {
                val json = JSONArray()
                var index = 0
                for (scanResult in _list) {
                    // SSIDs are stored in scan order with no filtering or de-duplication. For
                    // example, 15 results yield only the first 10.
                    json.put(index, scanResult.SSID)
                    index++
                    if (index == 10) {
                        break
                    }
                }
                json
            } else {
                JSONArray()
            }
        } catch (th: Throwable) {
            // Any failure while reading scans gives an empty array instead of an error.
            JSONArray()
        }
    }
    
    /**
     * Deletes a file from cache storage.
     */
    fun deleteFile(path: String?, fileName: String?) {
        // A missing item is a no-op, and the result of delete is not checked.
        try {
            val ctx: Context = getContext()
            val cachedFile: File? = getCacheFile(ctx, fileName ?: "", path ?: "")
            if (cachedFile != null && cachedFile.exists()) {
                cachedFile.delete()
            }
        } catch (e: Exception) {
            Log.e(TAG, "", e)
        }
    }
    
    /**
     * getCacheFile is static and takes a Context, so it can be called without a handler instance.
     */
    companion object {
        /**
         * Returns the file for the given name inside an encoded sub directory of the
         * storage directory, creating the sub directory if needed.
         * Returns null when the file name is empty or there is no storage directory.
         */
        @JvmStatic
        fun getCacheFile(context: Context, fileName: String, dirName: String?): File? {
            var encodedDirName: String = ""
            var encodedFileName: String = ""
            val cacheDir: File?
            
            var result: File? = null
            // An empty fileName returns null without touching the disk.
            if (!TextUtils.isEmpty(fileName)) {
                // Both names are passed through FileNameEncoder before use, and a null or empty
                // dirName is encoded as "".
                encodedDirName = FileNameEncoder.encode(if (TextUtils.isEmpty(dirName)) "" else dirName ?: "")
                encodedFileName = FileNameEncoder.encode(if (TextUtils.isEmpty(fileName)) "" else fileName)
                cacheDir = FileUtil.getStorageDir()
                
                if (cacheDir != null) {
                    val subDir: File = File(cacheDir, encodedDirName)
                    // mkdir creates only this single level. The File is returned whether or not
                    // creation succeeded.
                    if (!subDir.exists()) {
                        subDir.mkdir()
                    }
                    // Only the path is built. The file itself is created or read by the caller.
                    result = File(subDir, encodedFileName)
                }
            }
            return result
        }
    }
}
