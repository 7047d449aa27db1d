/*
 * Connects ad SDK callbacks, plugin setup and process lifecycle bookkeeping through one class
 * whose two untyped fields, mPrimary and mSecondary, mean different things depending on which
 * constructor built the instance. The plugin constructor stores a set of IssueListener plugins and
 * the Application, runs a one-time process lifecycle setup, and then initializes every plugin;
 * findModule later searches that same set. The two-argument constructor stores either a
 * PathCallback and a name string, used by writeToCache and onCacheCleared, or a slot id string and
 * an InitCallbackInvoker, used by onAdLoaded and onError. Ad results land in the shared
 * SelfRenderAdCache maps, and the companion object holds process-wide values.
 */
package ad.manager

import app.util2.AdLoadListener
import app.util2.NativeAd
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.text.TextUtils
import cache.CacheConfig
import app.init.bridge.InitCallbackInvoker
import tracelog.ErrorLogger
import common.ProcessNames
import config.AppLifecycleConfig
import config.LifecycleConfigHolder
import config.LoggerHolder
import download.PathCallback
import app.io2.Base64Util
import lifecycle.AppLifecycleTracker
import lifecycle.FgServiceLifecycle
import lifecycle.LifecycleAction
import app.observable.ProcessLifecycleState
import listutil.ListUtils
import loader.StoreTask
import plugins.IssueListener
import plugins.PluginListener
import flutter.unionad.selfrender.CachedAd
import selfrender.SelfRenderAdCache
import service.AdService
import setup.AdConfig
import store.OpenUdidStore
import app.source.RxSchedulers
import text.StringUtils
import app.util.SdkUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.Serializable

// 单例管理器：插件初始化、广告加载回调与文件缓存
class AdManager : AdLoadListener, AdService {
    /**
     * Holds the application context, the plugin set, a PathCallback or an ad slot id, depending on
     * the constructor; each method casts it to the type it expects, which holds only for the
     * matching constructor.
     */
    @JvmField
    val mPrimary: Any?
    @JvmField
    val mSecondary: Any?

    constructor(application: Application, config: AdConfig) {
        mPrimary = application.getApplicationContext()
        val app = config.application
        // getProcessName casts mSecondary back to OpenUdidStore, so it works only on instances
        // built by this constructor.
        mSecondary = OpenUdidStore(mPrimary as Context, 5)
    }

    /**
     * Returns the first plugin whose runtime class name equals the given class's name exactly, or
     * null when none matches; a subclass does not match because only names are compared.
     */
    fun findModule(clazz: Class<*>): IssueListener? {
        val className = clazz.getName()
        for (module in mPrimary as HashSet<IssueListener>) {
            if (module.javaClass.getName().equals(className)) {
                return module
            }
        }
        return null
    }

    /**
     * Pass a PathCallback and the cache name string for writeToCache, or a slot id string and an
     * InitCallbackInvoker for onAdLoaded and onError.
     */
    constructor(serializable: Serializable?, other: Any?) {
        mPrimary = serializable
        mSecondary = other
    }

    constructor(application: Application, listener: PluginListener?, plugins: HashSet<IssueListener>, config: AppLifecycleConfig) {
        mSecondary = application
        mPrimary = plugins

        // The shared flag is set before any work, so the setup below runs at most once per
        // process, even if this constructor is called again or the setup stops part way.
        if (!SdkUtils.lifecycleInitialized) {
            SdkUtils.lifecycleInitialized = true
            // 若已有 Activity 启动，仅告警并跳过生命周期初始化
            var activityLaunched = false
            try {
                // Reads the framework's private activity map by reflection; a non-empty map means
                // an Activity was already created. If reflection throws, the error is logged and
                // activityLaunched stays false, so setup goes ahead.
                val activityThread = Class.forName("android.app.ActivityThread")
                val currentThread = activityThread.getMethod("currentActivityThread").invoke(null)
                val activitiesField = activityThread.getDeclaredField("mActivities")
                activitiesField.isAccessible = true
                val activities = activitiesField.get(currentThread) as Map<*, *>?
                activityLaunched = activities != null && !activities.isEmpty()
            } catch (e: Throwable) {
                ErrorLogger.error("Matrix.ProcessLifecycleOwnerInit", e, "")
            }

            if (activityLaunched) {
                ErrorLogger.warn("Matrix.ProcessLifecycleOwnerInit",
                        "Matrix Warning: Matrix might be inited after launching first Activity, which would disable some features like ProcessLifecycleOwner, pls consider calling MultiProcessLifecycleInitializer#init manually or initializing matrix at Application#onCreate")
            } else {
                LifecycleConfigHolder.config = config.lifecycleConfig

                // Fills the shared ProcessLifecycleState before the tracker is registered below.
                ProcessLifecycleState.activityManager = application.getSystemService("activity") as ActivityManager
                ProcessLifecycleState.processName = ProcessNames.getProcessName(application)
                // A package name already stored in ProcessNames takes precedence over the
                // application's own.
                var packageName = ProcessNames.packageName
                if (packageName == null) {
                    packageName = application.getPackageName()
                    ProcessNames.packageName = packageName
                }
                ProcessLifecycleState.packageName = packageName

                var activityInfos: Array<ActivityInfo>? = null
                // On any failure the error is logged and activityInfos stays null, which is the
                // value stored.
                try {
                    activityInfos = application.getPackageManager()
                            .getPackageInfo(ProcessLifecycleState.packageName!!, 1).activities
                } catch (e: Throwable) {
                    ErrorLogger.error("Matrix.ProcessLifecycle", e, "")
                }
                ProcessLifecycleState.activityInfos = activityInfos
                ProcessLifecycleState.observers.add(LifecycleAction(2))
                application.registerActivityLifecycleCallbacks(AppLifecycleTracker())
                ErrorLogger.info("Matrix.ProcessLifecycle", "init for [" + ProcessLifecycleState.processName + ']')

                FgServiceLifecycle.activityManager = application.getSystemService("activity") as ActivityManager
                ErrorLogger.info("Matrix.lifecycle.FgService", "disabled")
                ErrorLogger.info("Matrix.OverlayWindowLifecycleOwner", "disabled")

                LoggerHolder.application = application
                ErrorLogger.info(LoggerHolder.tag.value, "logger disabled")
            }
        }

        // These two reads run on every call, whether or not lifecycle setup ran, and their values
        // are discarded.
        RxSchedulers.instance
        config.supervisorConfig
        ErrorLogger.info("Matrix.ProcessSupervisor", "Supervisor is disabled")

        // Each plugin is initialized with the Application and the possibly null listener every
        // time this constructor runs, including when lifecycle setup was skipped.
        for (plugin in mPrimary as HashSet<IssueListener>) {
            plugin.init(mSecondary as Application, listener)
        }
    }

    /**
     * A non-empty cached value is returned directly; null or empty triggers a new load on each
     * call, and the result, even null, overwrites the cache.
     */
    fun getProcessName(): String? {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName
        }
        val fileHelper = mSecondary as OpenUdidStore
        val task = StoreTask(fileHelper, 18)
        cachedProcessName = OpenUdidStore.load("", "", task) as String?
        return cachedProcessName
    }

    
    // AdService 实现
    override fun writeToCache(inputStream: InputStream?) {
        val callback = mPrimary as PathCallback
        // Each exit reports through the callback: the file path on success, an empty string on any
        // failure.
        if (inputStream == null) {
            callback.invoke("")
            return
        }

        val baseDir = CacheConfig.cacheDirPath
        if (baseDir.isNullOrEmpty()) {
            callback.invoke("")
            return
        }

        val parent = File(baseDir)
        // The file name is the Base64 form of the name string, so the same name leads to the same
        // file, which FileOutputStream then overwrites.
        val filename = Base64Util.encodeString(mSecondary as String)
        val file = File(parent, filename)

        try {
            if (!parent.exists()) {
                parent.mkdirs()
            }

            // Rejects the write unless the canonical file path starts with the canonical directory
            // path.
            if (!StringUtils.startsWith(file.getCanonicalPath(), parent.getCanonicalPath(), false)) {
                callback.invoke("")
                return
            }
        } catch (e: Exception) {
            callback.invoke("")
            return
        }

        try {
            // The use blocks close both streams even when copying throws; a partly written file is
            // left in place while the callback gets an empty string.
            inputStream.use { input ->
                FileOutputStream(file).use { fos ->
                    SdkUtils.copyStream(input, fos)
                }
            }
            callback.invoke(file.getPath())
        } catch (e: Exception) {
            callback.invoke("")
        }
    }

    
    /**
     * Reports an empty path through the same callback writeToCache uses for failures.
     */
    override fun onCacheCleared() {
        (mPrimary as PathCallback).invoke("")
    }
    
    // AdLoadListener 实现 (NativeAd 缓存)
    override fun onAdLoaded(ads: java.util.ArrayList<NativeAd>) {
        val p = mSecondary as InitCallbackInvoker
        val ad_slot_id_ = mPrimary as String
        
        // An empty result ends loading for the slot and reports failure without calling setCached,
        // unlike the later failure paths.
        if (ads.isEmpty()) {
            android.util.Log.e("AdManager", "[AdManager] 没有广告返回: " + ad_slot_id_)
            SelfRenderAdCache.loading.remove(ad_slot_id_)
            p.invoke(false, "没有广告返回")
            return
        }
        
        android.util.Log.d("AdManager", "[AdManager] 广告加载成功: " + ad_slot_id_ + ", 数量: " + ads.size)
        
        val cachedAds = java.util.ArrayList<CachedAd>()
        
        for (node in ads) {
            // 过滤模板渲染广告
            val manager = node.getMediationManager()
            // Ads whose mediation manager reports express rendering are skipped, so only
            // self-rendered ads reach the cache.
            if (manager != null && manager.isExpress()) {
                android.util.Log.w("AdManager", "[AdManager] 跳过模板渲染广告")
                continue
            }
            
            val cache = SelfRenderAdCache.cache
            
            val dataMap = mutableMapOf<String, Any?>()
            
            // If a getter below throws, the keys filled so far are kept and the ad is still cached
            // with that partial map.
            try {
                dataMap["title"] = node.getTitle() ?: ""
                dataMap["description"] = node.getDescription() ?: ""
                dataMap["buttonText"] = node.getButtonText() ?: "查看详情"
                dataMap["source"] = node.getSource() ?: ""
                
                // 图标信息
                val icon = node.getIcon()
                if (icon != null) {
                    dataMap["iconUrl"] = icon.getImageUrl() ?: ""
                }
                
                // 图片列表
                val imageList = node.getImageList()
                if (imageList?.isNotEmpty() == true) {
                    // Only the first image is recorded, with its width and height; with no images
                    // none of the three image keys is set.
                    val firstImage = imageList[0]
                    dataMap["imageUrl"] = firstImage.getImageUrl() ?: ""
                    dataMap["imageWidth"] = firstImage.getWidth()
                    dataMap["imageHeight"] = firstImage.getHeight()
                }
                
                // 视频信息
                try {
                    val adView = node.getAdView()
                    // hasVideo is only ever written as true and is left absent when there is no ad
                    // view.
                    if (adView != null) {
                        dataMap["hasVideo"] = true
                    }
                    
                    val videoCoverUrl = node.getVideoCoverImage()?.getImageUrl()
                    if (videoCoverUrl != null && videoCoverUrl.length > 0) {
                        dataMap["videoCoverUrl"] = videoCoverUrl
                    }
                } catch (e: Exception) {
                    android.util.Log.d("AdManager", "[AdManager] 获取视频信息失败: " + e.message)
                }
                
                // 广告类型
                dataMap["imageMode"] = node.getImageMode()
                dataMap["interactionType"] = node.getInteractionType()
                
                // 应用信息
                try {
                    if (node.getInteractionType() == 4) { // APP类型
                        dataMap["isAppAd"] = true
                    }
                } catch (e: Exception) {
                    android.util.Log.d("AdManager", "[AdManager] 获取应用信息失败: " + e.message)
                }
                
            } catch (e: Exception) {
                android.util.Log.e("AdManager", "[AdManager] 提取广告数据失败: " + e.message)
                e.printStackTrace()
            }
            
            val cachedAd = CachedAd(node, dataMap)

            cachedAds.add(cachedAd)
        }
        
        // New ads are appended to any list already cached for the slot: two earlier entries plus
        // three new ads leave five, while the first of the new three goes to setCached.
        if (!cachedAds.isEmpty()) {
            val cache = SelfRenderAdCache.cache
            if (!cache.containsKey(ad_slot_id_)) {
                cache[ad_slot_id_] = java.util.ArrayList()
            }
            cache[ad_slot_id_]?.addAll(cachedAds)
            
            android.util.Log.d("AdManager", "[AdManager] 缓存广告: " + ad_slot_id_ + ", 数量: " + cachedAds.size)
            
            p.invoke(true, "预加载成功")
            SelfRenderAdCache.setCached(ad_slot_id_, ListUtils.first(cachedAds))
        } else {
            android.util.Log.w("AdManager", "[AdManager] 没有可用的自渲染广告: " + ad_slot_id_)
            p.invoke(false, "没有可用的自渲染广告")
            SelfRenderAdCache.setCached(ad_slot_id_, null)
        }
        
        // The loading entry is cleared last, so it is still set while either callback runs.
        SelfRenderAdCache.loading.remove(ad_slot_id_)
    }

    
    /**
     * Clears the loading entry, reports the message, then clears the cached entry for the slot; a
     * null msg is concatenated as the text null.
     */
    override fun onError(code: Int, msg: String?) {
        val slotId = mPrimary as String
        android.util.Log.e("AdManager", "[AdManager] 广告加载失败: " + slotId + ", " + code + " - " + msg)
        SelfRenderAdCache.loading.remove(slotId)
        (mSecondary as InitCallbackInvoker).invoke(false, "加载失败: " + msg)
        SelfRenderAdCache.setCached(slotId, null)
    }

    companion object {
        /**
         * getProcessName fills this and treats null or empty as not yet loaded.
         */
        @Volatile
        @JvmField
        var cachedProcessName: String? = null
        
        @Volatile
        @JvmField
        var instance: AdManager? = null
        
        @JvmField
        var cachedTag: String? = null
        @JvmField
        var cachedKey: String? = null

        /**
         * Throws RuntimeException rather than returning null, so callers get a non-null value
         * despite the nullable return type.
         */
        @JvmStatic
        fun getInstance(): AdManager? {
            if (instance == null) {
                throw RuntimeException("you must init Matrix sdk first")
            }
            return instance
        }
    }
}
