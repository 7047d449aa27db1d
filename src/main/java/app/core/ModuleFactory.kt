/*
 * Builds offline-package components on demand; the type code chosen at construction selects which
 * one invoke returns. The companion holds one ready factory for each code from 0 to 16.
 */
package app.core

import app.pkg.cache.PackageCache
import app.check.PackageChecker
import app.download.PackageDownloader
import app.offline.files.OfflineFileUtil
import app.install.PackageInstaller
import app.install.PackageMonitor
import app.install.PackageReporter
import app.install.PackageStatistics
import app.log.LogModuleType
import app.log.LogUtil2
import app.lookup.EnumLookupHelperE
import app.events.ListenerBroadcaster
import app.coroutine.PackageRecorder
import app.resolve.PackageResolver
import app.store.PackageConfigStore
import app.store.PackageIndex
import app.unzip.PackageUnzipper
import app.update.PackageUpdater

class ModuleFactory(@JvmField val type: Int) : () -> Any {

    /**
     * Every call creates a new instance, except type 7, which returns the OfflineFileUtil object
     * itself.
     */
    override fun invoke(): Any = when (this.type) {
        0 -> PackageConfigStore()
        1 -> PackageDownloader()
        2 -> PackageChecker()
        3 -> PackageUnzipper()
        4 -> PackageUpdater()
        5 -> PackageCache()
        6 -> PackageMonitor()
        7 -> OfflineFileUtil
        // Creates a logger for the offlinepkg module that writes through LogWriter.
        8 -> LogUtil2(LogModuleType.offlinepkg, LogWriter)
        9 -> ListenerBroadcaster()
        10 -> PackageStatistics()
        11 -> EnumLookupHelperE()
        12 -> PackageResolver()
        13 -> PackageRecorder()
        14 -> PackageInstaller()
        15 -> PackageIndex()
        else -> PackageReporter()
    }

    companion object {
        @JvmField val packageConfigStore = ModuleFactory(0)
        @JvmField val packageDownloader = ModuleFactory(1)
        @JvmField val packageChecker = ModuleFactory(2)
        @JvmField val packageUnzipper = ModuleFactory(3)
        @JvmField val packageUpdater = ModuleFactory(4)
        @JvmField val packageCache = ModuleFactory(5)
        @JvmField val packageMonitor = ModuleFactory(6)
        @JvmField val packageFileManager = ModuleFactory(7)
        @JvmField val offlineLog = ModuleFactory(8)
        @JvmField val listenerBroadcaster = ModuleFactory(9)
        @JvmField val packageStatistics = ModuleFactory(10)
        @JvmField val enumLookupHelper = ModuleFactory(11)
        @JvmField val packageResolver = ModuleFactory(12)
        @JvmField val packageRecorder = ModuleFactory(13)
        @JvmField val packageInstaller = ModuleFactory(14)
        @JvmField val packageIndex = ModuleFactory(15)
        @JvmField val packageReporter = ModuleFactory(16)
    }
}
