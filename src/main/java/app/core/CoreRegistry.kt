package app.core

import app.coroutine.PackageRecorder
import app.offline.files.OfflineFileUtil
import app.pay.AppPaths
import app.pkg.cache.PackageCache
import app.task3.SessionManager
import app.log.LogUtil2
import java.util.regex.Pattern
import app.events.ListenerBroadcaster
import app.update.PackageUpdater

/**
 * Process-wide lazy handles. Each value is built on its first access. The typed getters below cast
 * it, so a mismatched type surfaces as a ClassCastException only on that first call.
 */
object CoreRegistry {
    init {
        Pattern.compile("^[1-9]+[0-9]*.x$")
    }

    @JvmField
    val lazyFirst = lazy(GotoData.first)
    @JvmField
    val lazyCore = lazy(GotoData.core)
    @JvmField
    val lazyPackageCache = lazy(GotoData.packageCache)
    @JvmField
    val lazyOfflineFileUtil = lazy(GotoData.offlineFileUtil)
    @JvmField
    val lazySecond = lazy(GotoData.second)
    @JvmField
    val lazyThird = lazy(GotoData.third)
    @JvmField
    val lazyFourth = lazy(GotoData.fourth)
    @JvmField
    val lazyFifth = lazy(GotoData.fifth)
    @JvmField
    val lazySixth = lazy(GotoData.sixth)
    @JvmField
    val lazySeventh = lazy(GotoData.seventh)
    @JvmField
    val lazyEighth = lazy(GotoData.eighth)
    @JvmField
    val lazyNinth = lazy(GotoData.ninth)

    init {
        lazy(GotoData.unusedEntry)
    }

    @JvmField
    val lazyTenth = lazy(GotoData.tenth)
    @JvmField
    val lazyEleventh = lazy(GotoData.eleventh)
    @JvmField
    val lazyPackageRecorder = lazy(GotoData.packageRecorder)
    @JvmField
    val lazyTwelfth = lazy(GotoData.twelfth)
    @JvmField
    val metadataReader = lazy { PackageMetadataReader() }

    fun getInstance() = this

    /**
     * Stays null until assigned. Reading configuration before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    var sharedSettings: SessionManager? = null
    lateinit var configuration: AppPaths

    /**
     * Forces the lazy value, so the first caller of each getter pays its construction cost.
     */
    fun getPackageCache(): PackageCache = lazyPackageCache.value as PackageCache
    fun getOfflineFileUtil(): OfflineFileUtil = lazyOfflineFileUtil.value as OfflineFileUtil
    val logUtil get() = lazyCore.value as LogUtil2
    val packageRecorder get() = lazyPackageRecorder.value as PackageRecorder
    val listenerBroadcaster = lazy { ListenerBroadcaster() }
    val updater by lazy { PackageUpdater() }
}
