/*
 * Wires up the MK web SDK and the config, offline-package and logging layers around it, in one
 * init(app) pass run with the Application. init first builds shared adapters: a PhUtil that reads
 * the user id and location from MMKV, a NetworkClient and ZipExtractor backed by httpRequester and
 * FileUtil, and an UploadListener that turns log events into AdLogger entries. It then runs the
 * FEP config manager, config sync and package manager setups, each skipped on repeat by its own
 * atomic flag. Next it hangs bridge listeners on the shared broadcasters and copies MKConfigImpl's
 * settings into global holders such as StatManager, HostServices, MKFileConfigs and
 * KvStorageHolder. Last, it starts background coroutines on AppScope and a preparation service.
 */
package com.talvetra.quanquan.sdk_setup

import android.app.Application
import android.text.TextUtils
import android.util.Log
import app.context.AppContextHolder
import com.normelix.common.file.FileUtil
import com.talvetra.mmdns.MockDns
import com.talvetra.quanquan.mk.MKConfigImpl
import com.talvetra.quanquan.mk.MKHttpRequesterImpl
import configsync.ConfigSyncListener
import configsync.ConfigSyncManager
import app.core.holder.SdkHolder as ConfigSyncSetup
import dialog.DialogLifecycleCallbacks
import download.FallbackDownloader
import app.log.KeyValueList
import app.log.KeyValue
import app.flow.ConfigManager as FepConfigManager
import fep.FepRequestParams
import app.di.Dependencies as FepConfig
import app.event.EventBus as GlobalEventSend
import app.ctccauth.CtccAuthManager as ConfigSyncHandler
import net.obnelia.HostRegistry
import hostservice.HostService
import config.HttpConfig
import config.EngineConfig
import app.bridge.MwcEngine
import observers.LogEventListener
import observers.ManagerEventListener
import observers.ObserverHub
import observers.StatusEventListener
import host.config.EnhanceJsSdkLoader
import kotlinx.coroutines.launch
import kv.MmkvStore
import lifecycle.AppLifecycleTracker
import app.log.LogReporterConfig
import app.log.LogEvent
import app.log.UploadEvent
import app.log.UploadListener
import trackers.EventTrackerProvider
import mkconfig.AppInfoProviderHolder
import mkconfig.MKFileConfigs
import app.im.convert.CommonUtils
import app.bitmap.CommonUtils as HostServices
import app.io2.ExceptionUtil
import mkcore.MkConfigHolder
import mkdebug.DebugSwitch
import mkdns.SmartDnsMiddleware
import mkkv.KvStorageHolder
import fep.updates.UpdateCheckListener as ConfigEventListener
import mksdk.StatManager
import mkservice.ServiceHolder
import network.NetworkClient
import network.ZipExtractor
import params.PhUtil
import app.pay.AppPaths
import app.config2.loadConfigCoroutine
import app.pay.SyncListenerAdapter as PackageConfigListener
import app.pay.SyncListener as PackageManager
import app.core.CoreRegistry as PackageSetup
import sdkbase.AppScope
import app.util3.AppSdkHelper
import services.ServiceRegistry
import app.task3.SessionManager
import app.log.AdLogger
import app.events.ListenerBroadcaster
import toast.ToastUtil
import app.webview2.WebEventReceiver

import java.io.File

/**
 * Singleton holder of the setup. Calling init again skips only the flag-guarded steps. Every
 * unguarded step, such as registering DialogLifecycleCallbacks, is repeated on each call.
 */
object SDKMkSetup {
    const val TAG = "SDKMkSetup"

    /** The FEP config service address that the setup fetches the web config from. */
    @JvmField
    var fetchURL = "https://fep.config-service.example/v4/config/ext/getWebConfig" // FEP 配置拉取地址

    /**
     * Built once by the init block and used by networkClient and by MKConfigImpl. Inside init, the
     * local httpRequester declared later shadows this field from that point on. The networkClient
     * methods, written before it, still use this field.
     */
    val httpRequester: MKHttpRequesterImpl

    /** The offline packages' update-check address; a run may point it at another server. */
    @JvmField
    var checkUpdateURL = "https://fep.config-service.example/v4/config/ext/checkUpdate"

    /**
     * Runs on first access to the object, so the requester exists before init(app) can use it.
     */
    init {
        httpRequester = MKHttpRequesterImpl()
    }

    /**
     * Expects the Application. It sets AppContextHolder.context itself before reading it, and it
     * must run before any MK page or listener that relies on these globals.
     */
    fun init(app: Application) {

        AppContextHolder.context = app

        // Set before FileUtil.getRootDir() is consulted for rootPath.
        FileUtil.storageMode = 2

        // One hub instance, shared by the manager, status and log bridge listeners registered
        // further down.
        val observerHub = ObserverHub.instance

        // The lambdas read MMKV each time PhUtil invokes them, not now. A missing user id gives
        // "0", and a missing or non-numeric coordinate gives 0.0; for example, a stored "abc" for
        // current_lng yields 0.0. The region is fixed to "CN".
        val phUtil = PhUtil(
            {
                MmkvStore.mmkv.decodeString("_app_current_user_") ?: "0"
            },
            {
                "CN"
            },
            {
                MmkvStore.mmkv.decodeString("current_lng")?.toDoubleOrNull() ?: 0.0
            },
            {
                MmkvStore.mmkv.decodeString("current_lat")?.toDoubleOrNull() ?: 0.0
            },
            4
        )

        // falls back to the app's private files dir when no root dir is available
        val rootPath = FileUtil.getRootDir()?.absolutePath ?: AppContextHolder.context.filesDir.absolutePath
        // Package root is the storage root plus the fixed "talvetra/mk" segment, e.g. "/root" gives
        // "/root/talvetra/mk", the same relative path later set as MKFileConfigs.rootPath.
        val packageRootPath = "$rootPath/talvetra/mk"

        val networkClient = object : NetworkClient {
            override fun downloadFile(
                url: String,
                destination: File,
                params: MutableMap<Any?, Any?>?,
                headers: MutableMap<Any?, Any?>?
            ): Boolean {
                // Success means saveFile returned without throwing. Any Exception is logged and
                // turned into false, so callers only see a boolean. Non-null maps are copied with
                // toMutableMap before being passed, and null maps stay null.
                return try {
                    httpRequester.saveFile(
                        url,
                        destination,
                        params?.toMutableMap(),
                        headers?.toMutableMap()
                    )
                    true
                } catch (e: Exception) {
                    StringBuilder().apply {
                        append("downloadFile failed: ")
                        append(url)
                    }
                    AppSdkHelper.logException(e)
                    false
                }
            }

            override fun postRequest(
                url: String,
                headers: MutableMap<Any?, Any?>?,
                params: MutableMap<Any?, Any?>
            ): String {
                // Form-encodes params and posts them with the content type produced by the
                // encoder. A null response or body comes back as "". Exceptions from executePost
                // are not caught here, so they reach the caller.
                val encoded = httpRequester.encodeFormData(params.toMutableMap())
                val response = httpRequester.executePost(
                    url,
                    encoded.data,
                    headers,
                    null,
                    encoded.contentType
                )
                return response?.bodyString ?: ""
            }
        }

        val zipExtractor = object : ZipExtractor {
            override fun unzipFile(
                source: File,
                destination: File,
                onError: (Any?) -> Any?
            ): Boolean {
                // Reports true only when FileUtil.unzip does not throw. On a throw, the Throwable
                // goes to onError first and then false is returned.
                return runCatching {
                    FileUtil.unzip(source.absolutePath, destination.absolutePath)
                }.onFailure { onError(it) }.isSuccess
            }
        }

        val logListener = object : UploadListener {
            // Every uploaded LogEvent becomes one AdLogger record under "momo-web". It is logged
            // first, so events appear in the info log even if building or submitting the record
            // fails.
            override fun onUploadEvent(reporter: UploadEvent, event: LogEvent) {
                AppSdkHelper.logInfo(TAG, "onUploadEvent=$event")

                val adLogger =
                    AdLogger.create("momo-web")
                        .also {
                            // Only online events are marked persistent; offline ones keep
                            // AdLogger's default.
                            if (!event.offline) {
                                it.persistent = true
                            }
                        }.apply {
                            secondBiz = event.secondBiz
                            thirdBiz = event.thirdBiz
                            // Null or empty infoData adds nothing, and each entry becomes one
                            // KeyValue on the logger.
                            event.infoData?.takeIf { it.isNotEmpty() }
                                ?.forEach { (key, value) ->
                                    add(KeyValue(key, value))
                                }

                            event.extraPutData?.takeIf { it.isNotEmpty() }?.forEach { (key, value) ->
                                val keyValue = KeyValue(key, value)
                                // extraList is created only when the first extra arrives, so an
                                // event without extras leaves it null. The !! below relies on this
                                // check.
                                if (extraList == null) {
                                    extraList = KeyValueList(16)
                                }
                                extraList!!.items.add(keyValue)
                            }
                        }

                adLogger.submit()
            }
        }

        // requestParams and eventHub are assigned before the initialized check, so a repeated init
        // still replaces them even though the rest of the FEP setup is skipped.
        AppContextHolder.context = app.applicationContext
        val fepRequestParams = FepRequestParams(phUtil)
        val fepObserverHub = ObserverHub(networkClient)
        val fepConfigManager = FepConfigManager.instance
        AppContextHolder.context = app.applicationContext
        FepConfig.requestParams = fepRequestParams
        FepConfig.eventHub = fepObserverHub
        if (FepConfig.initialized.get()) {
            FepConfig.logger.warn("Already setup, will ignore repeat setup")
        } else {
            // The tracker is registered only when the context is an Application. The registered
            // flag keeps a single AppLifecycleTracker across repeated calls.
            val application = AppContextHolder.context as? Application
            if (application != null) {
                val registered = AppLifecycleTracker.registered
                if (!registered.get()) {
                    application.registerActivityLifecycleCallbacks(AppLifecycleTracker())
                    registered.set(true)
                }
            }
            val clientVersion = "2000"
            val channel = "quanquan"
            // The first failing check wins: a clientVersion of "20a0" gives "clientVersion must
            // pure digit", and one of "" gives "clientVersion must input". With "2000" and
            // "quanquan" the result is "".
            val versionError = when {
                clientVersion.isBlank() -> "clientVersion must input"
                !clientVersion.all { it.isDigit() } -> "clientVersion must pure digit"
                channel.isBlank() -> "channel must input"
                else -> ""
            }
            // A version error takes precedence over the fetchURL check, so only one message is
            // kept.
            val configError = when {
                versionError.isNotBlank() -> versionError
                fetchURL.isBlank() -> "fetchURL must input"
                else -> ""
            }
            if (configError.isNotEmpty()) {
                FepConfig.logger.warn("configuration is invalid, will ignore setup")
            }
            FepConfig.initialized.set(true)
            // fetchURL is read when the coroutine reaches fetchConfig, not when it is launched, so
            // a new value assigned before then is the one used. loadConfigCoroutine always
            // completes first. The Job is kept in fetchJob.
            fepConfigManager.fetchJob = AppScope.get().launch {
                loadConfigCoroutine()
                fepConfigManager.fetchConfig(fetchURL)
            }
            FepConfig.logger.info("FepConfigManager setup completed")
        }

        val configSyncHandler = ConfigSyncHandler(19)
        ConfigSyncManager.instance
        val configSyncSetupDone = ConfigSyncSetup.initialized
        // Same pattern as the FEP setup. The flag is set only after the handler and listener are
        // in place, and later calls just log a warning.
        if (configSyncSetupDone.get()) {
            ConfigSyncSetup.getClient().warn("already setup, will ignore repeat setup")
        } else {
            ConfigSyncSetup.sdkInstance = configSyncHandler
            FepConfigManager.instance
            val configSyncListener = ConfigSyncListener()
            val fepListeners = FepConfig.listenerBroadcaster.listeners
            // contains uses equals, so a freshly built listener counts as present only if its
            // class defines matching equality; otherwise each non-skipped run adds another.
            if (!fepListeners.contains(configSyncListener)) {
                fepListeners.add(configSyncListener)
            }
            configSyncSetupDone.set(true)
        }

        // Package paths are rooted at packageRootPath with no extra entries, and the session
        // shares the same networkClient and zipExtractor built above.
        val appPaths = AppPaths(phUtil, packageRootPath, emptyMap())
        val sessionManager = SessionManager(networkClient, zipExtractor)
        val packageManager = PackageManager.instance
        val packageSetupDone = packageManager.isSetup
        if (packageSetupDone.get()) {
            PackageSetup.logUtil.warn("Already setup, will ignore repeat setup")
        } else {
            if (packageRootPath.isBlank() || checkUpdateURL.isBlank() || "2000".isBlank() || "quanquan".isBlank()) {
                PackageSetup.logUtil.error(-3001, "Configuration Invalid")
            }
            FepConfigManager.instance
            val packageConfigListener = PackageConfigListener(packageManager)
            val fepListeners = FepConfig.listenerBroadcaster.listeners
            if (!fepListeners.contains(packageConfigListener)) {
                fepListeners.add(packageConfigListener)
            }
            // These globals are assigned before the updater is obtained and its checkUpdate
            // coroutine launched. checkUpdateURL is read here, at setup time.
            PackageSetup.configuration = appPaths
            PackageSetup.sharedSettings = sessionManager
            PackageSetup.checkUpdateUrl = checkUpdateURL
            val updater = PackageSetup.getUpdater()
            updater.updateJob = AppScope.get().launch {
                updater.checkUpdate()
            }
            // The updater also joins the lifecycle observers, next to the tracker registered
            // during the FEP setup.
            AppLifecycleTracker.observers.add(updater)
            packageSetupDone.set(true)
            PackageSetup.logUtil.info("PackageManager setup completed")
        }

        FepConfigManager.instance
        // The three bridge listeners below forward events from the FEP, package and config sync
        // broadcasters into the shared observerHub. They are not behind any setup flag; only the
        // contains check limits duplicates.
        val managerEventListener = ManagerEventListener(observerHub)
        val managerListeners = FepConfig.listenerBroadcaster.listeners
        if (!managerListeners.contains(managerEventListener)) {
            managerListeners.add(managerEventListener)
        }

        PackageManager.instance
        val statusEventListener = StatusEventListener(observerHub)
        val statusListeners = PackageSetup.listenerBroadcaster.value.listeners
        if (!statusListeners.contains(statusEventListener)) {
            statusListeners.add(statusEventListener)
        }

        ConfigSyncManager.instance
        val logEventListener = LogEventListener(observerHub)
        // The cast throws ClassCastException if lazyFirst holds anything other than a
        // ListenerBroadcaster.
        val syncListeners = (ConfigSyncSetup.lazyFirst.value as ListenerBroadcaster).listeners
        if (!syncListeners.contains(logEventListener)) {
            syncListeners.add(logEventListener)
        }

        val logReporterConfig = LogReporterConfig()
        // The same UploadEvent is installed as the tracker and as the default tracker's reporter,
        // so events from either path reach logListener.onUploadEvent.
        val logTracker = UploadEvent(logReporterConfig, logListener)
        EventTrackerProvider.tracker = logTracker
        EventTrackerProvider.getDefault().reporter = logTracker

        val impl = MKConfigImpl(httpRequester)

        AppContextHolder.context = app
        // Must precede the MkConfigHolder.config read near the end of init, which looks up the
        // page-reach callback through it.
        MkConfigHolder.config = impl
        MkConfigHolder.uploadFileUrl = impl.uploadFileUrl()

        val configPath = impl.getConfigPath()

        //debug 是否启动
        val debugEnable = impl.isDebugEnable()
        //是否debug模式
        val isDebugEnable = impl.isDebugEnable()
        //是否开启debug模式的打印
        val debugPrintLog = impl.debugPrintLog()
        val appKey = impl.appKey()

        //基础核心信息
        val hybridCoreInfo = impl.baseCoreInfo()

        //所在的mk的sd卡路径
        val sdcardPathUrl = configPath.path

        val uaConfig = impl.changeUAConfig()

        val keepLowSystemContext = impl.isKeepLowSystemContext
        //全局的input信息设置
        val appInfo = AppInfoProviderHolder(0).apply {
            this.debugEnable = debugEnable
            this.baseCoreInfo = hybridCoreInfo
            this.appId = appKey
            this.uaConfig = uaConfig
        }

        //开始注入参数信息
        val httpRequester = impl.mkHttpRequester()
        val imageLoader = impl.imageLoader()
        val baseKVStorageImpl = impl.kVImpl
        val customMkDownloader = impl.downloaderImpl
        val jsAdapter = impl.globalEventAdapter
        val interceptConfig = impl.getInterceptConfig()
        val safetyConfig = impl.getSafetyConfig()
        val injectPureWebUrlInterceptConfig = impl.injectPureWebUrlInterceptConfig()
        impl.ftpConfig
        val mkDnsImpl = impl.getMKDnsImpl()
        impl.customOfflineHost

        // Groups the event adapter and the intercept, safety and pure-web-URL configs read from
        // impl; it is registered on StatManager below.
        val wd = ServiceRegistry(1, false).apply {
            globalEventAdapter = jsAdapter
            this.interceptConfig = interceptConfig
            this.safetyConfig = safetyConfig
            this.pureWebUrlInterceptConfig = injectPureWebUrlInterceptConfig
        }

        AppContextHolder.context = app
        AppContextHolder.context = app
        val application = app.applicationContext as Application
        AppContextHolder.context = app
        StatManager.appInfo = appInfo
        HostServices.globalConfig = appInfo
        StatManager.serviceRegistry = wd
        // The host's services that the MK pages ask for: its account, its host whitelist and its clean-web client.
        HostServices.serviceRegistry = ExceptionUtil().apply { accountService = impl; whiteListConfig = safetyConfig; jalvaLorViewClient = injectPureWebUrlInterceptConfig }

        // Added to the ObserverHub registry with the same contains guard as the other listeners.
        val configEventListener = ConfigEventListener(0)
        val hubListeners = ObserverHub.registry.listeners
        if (!hubListeners.contains(configEventListener)) {
            hubListeners.add(configEventListener)
        }

        AppSdkHelper.debugEnabled = debugPrintLog

        // sdcardDir is cleared right after the new sdcardPath is set.
        MKFileConfigs.sdcardPath = sdcardPathUrl
        Log.e("MKFileConfigs", "setMkSdcardPath=$sdcardPathUrl")
        MKFileConfigs.sdcardDir = null

        if (TextUtils.isEmpty("talvetra/mk")) {
            throw IllegalArgumentException("\u6839\u76ee\u5f55\u4e0d\u80fd\u4e3a\u7a7a")
        }
        MKFileConfigs.rootPath = "talvetra/mk"

        //使用自定义的网络请求
        ServiceHolder.getInstance().delegate = httpRequester

        DebugSwitch.getInstance().enabled = isDebugEnable

        // Without a KV implementation from impl, a ServiceHolder(1) is installed instead, so
        // KvStorageHolder always receives some storage.
        if (baseKVStorageImpl != null) {
            KvStorageHolder.getInstance().storage = baseKVStorageImpl
        } else {
            KvStorageHolder.getInstance().storage = ServiceHolder(1)
        }

        // Likewise, a FallbackDownloader(1) stands in when impl supplies no offline resource
        // downloader.
        if (customMkDownloader != null) {
            MKFileConfigs.offlineResDownloader = customMkDownloader
        } else {
            MKFileConfigs.offlineResDownloader = FallbackDownloader(1)
        }

        // The shared HttpConfig is created only when missing. On later calls the existing one is
        // reused and only its delegate is replaced. With no image loader, nothing changes.
        if (imageLoader != null) {
            if (HttpConfig.sharedInstance == null) {
                HttpConfig.sharedInstance = HttpConfig(18, false)
            }
            HttpConfig.sharedInstance!!.delegate = imageLoader
        }

        // With no DNS from impl, SmartDnsMiddleware keeps whatever resolver it already has.
        if (mkDnsImpl != null) {
            SmartDnsMiddleware.getInstance().dns = mkDnsImpl
        }

        application.registerActivityLifecycleCallbacks(DialogLifecycleCallbacks())

        val globalWebCommunicationImpl = GlobalEventSend.getInstance()
        val appContext = app.applicationContext
        // The event sender keeps the application context, and the receiver delivers broadcasts
        // with this action to it through the local receiver registration.
        globalWebCommunicationImpl.payload = appContext
        CommonUtils.registerLocalReceiver(
            appContext,
            WebEventReceiver(globalWebCommunicationImpl, 2),
            "com.talvetra.momo.globalevent.ACTION_MK_GLOBAL_EVENT"
        )

        // Set only after appInfo and both registries have been assigned to StatManager.
        StatManager.initialized = true

        // The MWC script engine that the MK pages' workers run in; the listener below prepares its JS SDK package.
        MwcEngine.initialize(app, EngineConfig())
        val readyListener = ConfigEventListener(1)
        val readyListeners = ObserverHub.registry.listeners
        if (!readyListeners.contains(readyListener)) {
            readyListeners.add(readyListener)
        }

        // Holds the impl assigned earlier in init unless it was replaced in between. A null
        // callback leaves pageReachConfig untouched, and an existing config is reused with only
        // its delegate swapped.
        val mkConfig = MkConfigHolder.config
        if (mkConfig != null) {
            val pageReachCallback = mkConfig.getPageReachCallback()
            if (pageReachCallback != null) {
                if (HttpConfig.pageReachConfig == null) {
                    HttpConfig.pageReachConfig = HttpConfig(2, false)
                }
                HttpConfig.pageReachConfig!!.delegate = pageReachCallback
            }
        }

        // Runs asynchronously on AppScope, so init returns before the loader finishes.
        AppScope.get().launch {
            EnhanceJsSdkLoader().run()
        }
        // The web container is warmed up by MKPrepareService, which stops itself when done.
        app.startService(android.content.Intent(app, com.normelix.mk.business.service.MKPrepareService::class.java))

        // Host mappings that HostService reports are passed straight to MockDns as host and IP
        // pairs.
        HostService.sdkInitListener = object : HostRegistry {
            override fun addHost(host: String, ip: String) {
                MockDns.addHost(host, ip)
            }
        }
    }
}
