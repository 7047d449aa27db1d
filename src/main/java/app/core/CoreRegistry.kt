/*
 * Holds the process-wide lazy module instances behind the offline-package jobs, each built by its
 * ModuleFactory initializer on first access and cast to its concrete type by the getters and
 * properties. Several members share a single instance: bidChecker and fepModule are the same Lazy
 * objects as lazyThird and lazyFourth, broadcaster is listenerBroadcaster, and
 * getOfflineFileManager returns getOfflineFileUtil. configuration must be assigned before first
 * use.
 */
package app.core

import app.coroutine.PackageRecorder
import app.events.ListenerBroadcaster
import app.install.PackageInstaller
import app.install.PackageMonitor
import app.install.PackageStatistics
import app.store.PackageConfigStore
import app.store.PackageIndex
import app.update.PackageUpdater
import app.offline.files.OfflineFileUtil
import app.pay.AppPaths
import app.pkg.cache.PackageCache
import app.task3.SessionManager
import app.log.LogUtil2
import app.config2.ConfigLoader
import app.di.Dependencies
import java.util.regex.Pattern

object CoreRegistry {
    init {
        Pattern.compile("^[1-9]+[0-9]*.x$")
    }

    @JvmField
    val lazyFirst = lazy(ModuleFactory.packageConfigStore)
    @JvmField
    val lazyCore = lazy(ModuleFactory.offlineLog)
    @JvmField
    val lazyPackageCache = lazy(ModuleFactory.packageCache)
    @JvmField
    val lazyOfflineFileUtil = lazy(ModuleFactory.packageFileManager)
    @JvmField
    val lazySecond = lazy(ModuleFactory.packageDownloader)
    @JvmField
    val lazyThird = lazy(ModuleFactory.packageChecker)
    @JvmField
    val lazyFourth = lazy(ModuleFactory.packageUnzipper)
    @JvmField
    val lazyFifth = lazy(ModuleFactory.packageUpdater)
    @JvmField
    val lazySixth = lazy(ModuleFactory.packageMonitor)
    @JvmField
    val lazySeventh = lazy(ModuleFactory.packageStatistics)
    @JvmField
    val lazyEighth = lazy(ModuleFactory.enumLookupHelper)
    @JvmField
    val lazyNinth = lazy(ModuleFactory.packageResolver)

    init {
        lazy(ModuleFactory.packageReporter)
    }

    @JvmField
    val lazyTenth = lazy(ModuleFactory.packageInstaller)
    @JvmField
    val lazyEleventh = lazy(ModuleFactory.packageIndex)
    @JvmField
    val lazyPackageRecorder = lazy(ModuleFactory.packageRecorder)
    @JvmField
    val lazyTwelfth = lazy(ModuleFactory.listenerBroadcaster)
    @JvmField
    val metadataReader = lazy { PackageMetadataReader() }

    /**
     * Returns the object itself, for callers that expect a getter-style singleton.
     */
    fun getInstance() = this

    /** Tag of the offline-package jobs' logs. */
    fun logTag(): String = "OfflinePackage"

    /**
     * Stays null until assigned from outside; nothing here sets it.
     */
    var sharedSettings: SessionManager? = null
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var configuration: AppPaths

    /** The update check's address, handed on by the MK setup. */
    var checkUpdateUrl = ""

    /**
     * If a factory yields a different type, the cast fails at first access, not when the lazy is
     * declared.
     */
    fun getPackageCache(): PackageCache = lazyPackageCache.value as PackageCache
    fun getOfflineFileUtil(): OfflineFileUtil = lazyOfflineFileUtil.value as OfflineFileUtil
    val logUtil get() = lazyCore.value as LogUtil2
    val packageRecorder get() = lazyPackageRecorder.value as PackageRecorder
    fun getOfflineFileManager(): OfflineFileUtil = getOfflineFileUtil()
    fun getBidStore(): PackageConfigStore = lazyFirst.value as PackageConfigStore
    fun getUpdater(): PackageUpdater = lazyFifth.value as PackageUpdater
    fun getDelayManager(): PackageMonitor = lazySixth.value as PackageMonitor
    fun getVersionRecorder(): PackageIndex = lazyEleventh.value as PackageIndex
    /** The config flow's config service. */
    val serviceHolderLazy get() = Dependencies.extraServiceLazy
    fun getConfigService(): ConfigLoader = serviceHolderLazy.value as ConfigLoader
    /** Where the grey state of a package is reported. */
    val dispatcher get() = lazySeventh.value as PackageStatistics
    @JvmField
    val bidChecker = lazyThird
    @JvmField
    val fepModule = lazyFourth
    /**
     * Wraps lazyTenth, so both lazies hand out the same installer.
     */
    @JvmField
    val fepInstaller: Lazy<PackageInstaller> = lazy { lazyTenth.value as PackageInstaller }
    @JvmField
    val listenerBroadcaster: Lazy<ListenerBroadcaster> = lazy { lazyTwelfth.value as ListenerBroadcaster }
    @JvmField
    val broadcaster = listenerBroadcaster
    /**
     * Java sees this getter as updaterModule(); it returns the same instance as getUpdater.
     */
    @get:JvmName("updaterModule")
    val updater get() = getUpdater()
}
