/*
 * Sets up a file-based logging SDK and tracks whether the app is in the foreground. init builds 13
 * business configs and a PostClient that skips network work while the app is in the background. It
 * fills the shared app.task3.AppGlobals fields and derives a log-file prefix from the current
 * process name. It then builds a file write config with an upload matcher and registers activity
 * callbacks. AdLogger.mulogInited guards that whole setup, while bindAppForeground runs on every
 * call and is guarded by its own flag. The foreground flag is written by the lifecycle callbacks
 * and read by the PostClient.
 */
package com.talvetra.quanquan.sdk_setup

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl
import com.talvetra.quanquan.util.CommonRequester
import com.mm.mmfile.core.FileWriteConfig
import com.mm.mmfile.core.MMLogInfo
import app.bitmap.CommonUtils
import exceptions.InitException
import app.dns.NfcGateway
import app.strings.AppGlobals
import logging.AdLogger
import logoptions.EnumLookupHelperD
import mmfileconfig.FileConfigEntry
import mmfileconfig.FileMatcher
import app.task3.BusinessConfig
import app.task3.DeviceInfoProvider
import app.task3.ActivityTracker as MulogLifecycleCallbacks
import app.task3.PostClient
import app.task3.LogBuffer
import app.task3.SessionManager
import uploadhooks.UploadHandler
import java.io.File
import java.io.FileInputStream

object SDKMuLogSetup {

    @Volatile private var appForeground = true

    /**
     * Registers its callbacks at most once. It then marks the app foreground and activates the
     * session immediately, because the app is assumed visible when init runs.
     */
    private fun bindAppForeground(application: Application) {
        if (foregroundBound) return
        foregroundBound = true
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Counts activities that are started but not yet stopped. For example, A starts (1), B
            // starts (2), A stops (1) and B stops (0), and only the last step switches to
            // background.
            private var started = 0
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                // Post-increment means only the 0 to 1 transition reactivates the session.
                if (started++ == 0) {
                    appForeground = true
                    SessionManager.getInstance().activate()
                }
            }
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                // Pre-decrement catches the 1 to 0 transition. The reset to 0 keeps a stop for an
                // activity started before registration from driving the count negative.
                if (--started <= 0) {
                    started = 0
                    appForeground = false
                    // In background: turn realtime off and run the pending upload task
                    val session = SessionManager.getInstance()
                    app.task3.AppGlobals.warmUp()
                    // Creates the LogBuffer and NfcGateway lazily when the session has none, then
                    // disables realtime uploading and forces the pending file upload.
                    if (session.uploadState == null) {
                        session.uploadState = LogBuffer()
                    }
                    (session.uploadState as LogBuffer).uploadEnabled = false
                    if (session.sessionData == null) {
                        session.sessionData = NfcGateway(22)
                    }
                    (session.sessionData as NfcGateway).forceUploadMMFile()
                }
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        appForeground = true
        SessionManager.getInstance().activate()
    }

    @Volatile private var foregroundBound = false

    @SuppressLint("WrongConstant")
    private fun createBusinessList(): List<BusinessConfig> {
        // Builds 13 configs in total: 4 from the basic list with the base enableRealtime, 3
        // realtime ones, and for each of the 3 names in the third list one default and one
        // realtime config.
        val basicBusiness = listOf("quanquan-basic", "quanquan_user_action", "page", "business")
        val realtimeBusiness = listOf("quanquan", "momo-web", "performance")
        val realtimeBusiness2 = listOf("network", "mikkelive", "momo-web")
        val businesses = ArrayList<BusinessConfig>()
        for (business in basicBusiness) {
            businesses.add(object : BusinessConfig() {
                override fun getBusiness(): String = business
            })
        }
        for (business in realtimeBusiness) {
            businesses.add(object : BusinessConfig() {
                override fun getBusiness(): String = business
                override fun enableRealtime(): Boolean = true
            })
        }
        for (business in realtimeBusiness2) {
            businesses.add(object : BusinessConfig() {
                override fun getBusiness(): String = business
            })
            businesses.add(object : BusinessConfig() {
                override fun getBusiness(): String = business
                override fun enableRealtime(): Boolean = true
            })
        }
        return businesses
    }

    fun init(application: Application) {
        val options = ArrayList<BusinessConfig>()
        // Both values are checked for emptiness just below, and an empty value throws
        // InitException.
        val appId = "YOUR_MULOG_APP_ID"
        val appSecret = "YOUR_MULOG_SECRET"
        if (TextUtils.isEmpty(appId)) throw InitException("appId must not be null")
        if (TextUtils.isEmpty(appSecret)) throw InitException("secret must not be null")

        val fetcher = MulogFetcher()
        val requester = object : PostClient {
            override fun requestPostData(
                url: String,
                map: MutableMap<String, String>?,
                postData: ByteArray
            ): String? {
                // In the background the post is skipped and null is returned without any network
                // call.
                if (!appForeground) {
                    Log.d("MULog", "skip requestPostData in background")
                    return null
                }
                Log.d("MULog", "requestPostData url:$url,header:$map,postData:$postData")
                try {
                    val d = CommonRequester.httpPostByteData(url, map, postData)
                    return d
                } catch (e: Exception) {
                    // Errors are logged and turned into a null result, so the caller sees the same
                    // value as a skipped post.
                    Log.d("MULog", "requestPostData error:$e")
                    e.printStackTrace()
                    return null
                }
            }
            override fun requestPostFile(url: String, header: Map<String, String>, file: File): Boolean {
                // In the background no file is sent and the method returns false.
                if (!appForeground) {
                    Log.d("MULog", "skip requestPostFile in background")
                    return false
                }
                val filePath: String = file.path
                Log.d("MULog", "requestPostFile url:$url,header:$header,file:$filePath")
                try {
                    // The header map is copied into a new HashMap before the upload; any exception
                    // turns into a false result.
                    SDKMkSetup.httpRequester.uploadFiles(url, null, arrayOf(file), null, HashMap<Any?, Any?>(header))
                    return true
                } catch (e: Exception) {
                    Log.e("MULog", "requestPostFile failed", e)
                    return false
                }
            }
        }

        val configs: Array<BusinessConfig> = createBusinessList().toTypedArray()
        // The copy is what reaches options, so options ends up holding all 13 configs.
        val configsCopy = configs.copyOf()
        if (configsCopy != null && configsCopy.isNotEmpty()) {
            val list: List<BusinessConfig> = configsCopy.asList()
            options.addAll(list)
        }

        val eventHandler = NfcGateway(23)
        val commonInfoProvider = EnumLookupHelperD()
        // Once mulogInited is true, repeat calls skip straight to bindAppForeground.
        if (!AdLogger.mulogInited) {
            // Set only when empty, because MulogFetcher and the filesDir lookup below read
            // CommonUtils.application.
            if (CommonUtils.application == null) {
                CommonUtils.application = application
            }
            // Guards against the MULog session (AppGlobals) being configured by another path before this one.
            if (app.task3.AppGlobals.initialized) throw InitException("method init couldn't be called twice")
            app.task3.AppGlobals.appContext = application.applicationContext
            app.task3.AppGlobals.appId = appId
            app.task3.AppGlobals.appSecret = appSecret
            app.task3.AppGlobals.mulogFetcher = fetcher
            app.task3.AppGlobals.handler = eventHandler
            app.task3.AppGlobals.logConfig = commonInfoProvider
            app.task3.AppGlobals.initCallback = requester
            app.task3.AppGlobals.fallbackConfig = EnumLookupHelperD()
            // Each config is stored in sessionCache under its business name, in list order.
            for (option in options) {
                if (option != null) {
                    app.task3.AppGlobals.sessionCache.put(option.getBusiness(), option)
                    option.getBusiness()
                    option.enableRealtime()
                }
            }
            app.task3.AppGlobals.initialized = true

            // The final prefix is "mulog_" plus a suffix chosen from the process name below.
            val prefixBuilder = StringBuilder("mulog_")
            var processName: String? = null
            // A name cached by an earlier lookup is reused, so /proc is read at most once per
            // process when that lookup succeeds.
            if (!TextUtils.isEmpty(CommonUtils.processName)) {
                processName = CommonUtils.processName
            } else {
                val myPid = Process.myPid()
                if (myPid > 0) {
                    // Current process name: read /proc/<pid>/cmdline first, then ask ActivityManager
                    val buffer = ByteArray(128)
                    var stream: FileInputStream? = null
                    try {
                        stream = FileInputStream("/proc/$myPid/cmdline")
                        var read = stream.read(buffer)
                        if (read > 0) {
                            for (i in 0 until read) {
                                val b = buffer[i]
                                // Stops at the NUL that ends the first cmdline argument or at any
                                // byte outside 1..128. With a 128-byte buffer, "pkg:push" followed
                                // by NUL gives read = 8, and longer names are cut at 128 bytes.
                                if ((b.toInt() and 0xff) > 128 || b <= 0) {
                                    read = i
                                    break
                                }
                            }
                            CommonUtils.processName = String(buffer, 0, read)
                            processName = CommonUtils.processName
                        }
                    } catch (e: Exception) {
                    } finally {
                        try {
                            stream?.close()
                        } catch (e: Exception) {
                        }
                    }
                    // Falls back to ActivityManager only when cmdline could not be opened or read
                    // nothing.
                    if (processName == null) {
                        val activityManager = application.getSystemService("activity") as ActivityManager?
                        if (activityManager != null) {
                            val processes = activityManager.runningAppProcesses
                            if (processes != null) {
                                var info: ActivityManager.RunningAppProcessInfo? = null
                                try {
                                    for (process in processes) {
                                        // Picks the running process whose pid matches this one; an
                                        // exception while scanning leaves no match.
                                        if (process.pid == myPid) {
                                            info = process
                                            break
                                        }
                                    }
                                } catch (e: Exception) {
                                    info = null
                                }
                                if (info != null && !TextUtils.isEmpty(info.processName)) {
                                    CommonUtils.processName = info.processName
                                    processName = CommonUtils.processName
                                }
                            }
                        }
                    }
                }
            }

            var suffix = ""
            // For example, a process name equal to the package gives "mulog_main", "pkg:push"
            // gives "mulog_push", and a null name or one without a colon after its first character
            // gives "mulog_".
            if (TextUtils.equals(processName, application.packageName)) {
                suffix = "main"
            } else if (processName != null && processName.contains(":") && processName.indexOf(":") > 0) {
                suffix = processName.substring(processName.indexOf(":") + 1)
            }
            val filePrefix = prefixBuilder.append(suffix).toString()

            var businessNames: Array<String>? = null
            val businesses = app.task3.AppGlobals.sessionCache
            if (businesses != null) {
                // These names go into the file config entry as its businesses.
                businessNames = businesses.keys.map { it.toString() }.toTypedArray()
            }

            val writeConfigBuilder = FileWriteConfig.Builder()
            val filesDir = CommonUtils.application!!.filesDir
            // Cache files go under filesDir/mmfilecache, created if missing, while logs go under
            // filesDir/mmfile.
            val cacheDir = File(filesDir, "mmfilecache")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val configBuilder = writeConfigBuilder.cacheDir(cacheDir.absolutePath)
                .logDir("${app.task3.AppGlobals.appContext.filesDir}${File.separator}mmfile")
                .filePrefix(filePrefix)
            val fetcherInfo = app.task3.AppGlobals.mulogFetcher
            // Falls back to "{}" when no fetcher is set; the value is attached under the single
            // key "common".
            val commonInfo = if (fetcherInfo != null) fetcherInfo.getAppCommonInfo().toString() else "{}"
            val commonKeys = ArrayList<String>(1)
            commonKeys.add("common")
            val writeConfig = configBuilder.commonInfo(MMLogInfo(commonKeys, commonInfo)).build()

            val handler = UploadHandler(6)
            val matcher = FileMatcher()
            matcher.handler = handler
            matcher.enabled = true
            // 3600 seconds is one hour.
            matcher.intervalSeconds = 3600
            // The entry bundles the matcher, the write config and the business names, and is
            // passed on as a one-element array.
            val entry = FileConfigEntry()
            entry.matcher = matcher
            entry.writeConfig = writeConfig
            entry.businesses = businessNames
            com.mm.mmfile.b.b(arrayOf(entry))

            val lifecycleCallbacks = MulogLifecycleCallbacks()
            // The tracker's counter is reset to 0 before registration, independent of the counter
            // in bindAppForeground.
            lifecycleCallbacks.startedCount = 0
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            // Set last, so if a step after AppGlobals.initialized throws, this stays false and the
            // next call reaches the "couldn't be called twice" InitException.
            AdLogger.mulogInited = true
        }
        // Runs on every init call, whether or not the setup block above ran.
        bindAppForeground(application)
    }

    class MulogFetcher : DeviceInfoProvider() {
        override fun getDeviceId(): String? {
            // Requires CommonUtils.application to be set; init sets it before registering this
            // fetcher.
            return SDKMMSecurityAPIImpl.getMmuidV3(CommonUtils.application!!)
        }

        override fun getUserId(): String? {
            val mmkv = AppGlobals.mmkv
            return mmkv.decodeString("_app_current_user_")
        }

        override fun getInnerVersionCode(): Int {
            // A fixed version code of 2000 is reported.
            return 2000
        }
    }
}
