/*
 * Caches one BridgeMessage entry per bid and base version. The first getOrCreateEntry call for a
 * key creates the entry and fills it from the local package directory through loadPackage, which
 * sets the entry's state to Ready or None; loadLatestLocal fills an entry from the newest
 * directory without reading its config. invalidate calls update(0, null, null) on an entry under
 * the write lock, while entry creation runs under the read lock, so invalidation waits until
 * creations in progress have finished.
 */
package app.pkg.cache

import app.core.CoreRegistry
import app.offline.files.OfflineFileUtil
import app.pkg.model.GotoData
import app.update.BridgeMessage
import app.update.UpdateState
import app.util.AppInstallChecker
import util.sort.SortComparator
import android.text.TextUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock

class PackageCache {
    private val packages = ConcurrentHashMap<String, BridgeMessage>()
    
    private val lock = ReentrantReadWriteLock()
    
    fun loadPackage(channel: GotoData, pkg: BridgeMessage) {
        var loaded = false
        val config = pkg.getConfig()
        // Only an entry without a config is read from disk; if it already has one, loaded stays
        // false and the state below becomes None.
        if (config == null) {
            val registry = CoreRegistry.getInstance()
            val bid = channel.bid
            val baseVersion = channel.baseVersion
            val localPackage = findLocalPackage(registry, bid, baseVersion)
            if (localPackage != null && localPackage.exists()) {
                val path = localPackage.absolutePath
                val metadataReader = CoreRegistry.metadataReader.value
                val pair = metadataReader.readConfig(bid, baseVersion, path, false, null)
                loaded = pair.first
                // The nested getOrCreateEntry finds the entry that putIfAbsent already stored
                // under the same key, so it returns pkg itself and does not run loadPackage again.
                pair.second?.let { config ->
                    val entry = getOrCreateEntry(GotoData(bid, baseVersion, null))
                    entry.update(config.getVersion(), path, config)
                    pkg.setState(UpdateState.Ready)
                }
            }
        }
        // The state ends as None whenever readConfig's first value is false, even if Ready was set
        // just above.
        if (!loaded) {
            pkg.setState(UpdateState.None)
        }
    }
    
    fun loadLatestLocal(channel: GotoData, pkg: BridgeMessage) {
        val registry = CoreRegistry.getInstance()
        val bid = channel.bid
        val baseVersion = channel.baseVersion
        val localPackage = findLatestLocalPackage(registry, bid, baseVersion)
        if (localPackage != null && localPackage.exists()) {
            val path = localPackage.absolutePath
            val fileName = localPackage.name
            val entry = getOrCreateEntry(GotoData(bid, baseVersion, null))
            // A file name that parseVersion cannot read gives version 0.
            val version = AppInstallChecker.parseVersion(fileName)?.let { it } ?: 0L
            entry.update(version, path, null)
            pkg.setState(UpdateState.Ready)
            return
        }
        pkg.setState(UpdateState.None)
    }
    
    fun getOrCreateEntry(channel: GotoData): BridgeMessage {
        val readLock = lock.readLock()
        readLock.lock()
        try {
            val bid = channel.bid
            val baseVersion = channel.baseVersion
            // For example, bid "a" and base version "1" give the key "a#1".
            val key = "$bid#$baseVersion"
            
            var entry = packages[key]
            if (entry == null) {
                val newEntry = BridgeMessage(bid, baseVersion)
                // putIfAbsent makes sure that only the thread whose entry was stored runs
                // loadPackage; a thread that loses the race uses the winner's entry.
                val existing = packages.putIfAbsent(key, newEntry)
                entry = existing ?: newEntry
                if (existing == null) {
                    loadPackage(channel, entry)
                }
            }
            
            // A null or blank tag leaves the current tag unchanged, so a tag is never cleared
            // here.
            channel.tag?.let { nonNullTag ->
                if (!nonNullTag.isBlank()) {
                    entry.tag = nonNullTag
                }
            }
            
            return entry
        } finally {
            readLock.unlock()
        }
    }
    
    fun invalidate(bid: String, baseVersion: String) {
        val key = "$bid#$baseVersion"
        
        // Give up held read locks before taking the write lock and take them again afterwards
        val readLock = lock.readLock()
        // A thread that holds read locks cannot take the write lock, so it would block forever.
        // For example, a thread holding two read holds releases both, takes the write lock and
        // then takes both back. If the thread already holds the write lock, nothing is released.
        val readHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        
        repeat(readHoldCount) { readLock.unlock() }
        
        val writeLock = lock.writeLock()
        writeLock.lock()
        try {
            packages[key]?.update(0L, null, null)
        } finally {
            // Read holds are taken back before the write lock is released, which downgrades the
            // lock so that no other writer can get in between.
            repeat(readHoldCount) { readLock.lock() }
            writeLock.unlock()
        }
    }
    
    private fun findLocalPackage(registry: Any, bid: String, baseVersion: String): File? {
        val dir = OfflineFileUtil.getVersionDir(bid, baseVersion)
        // A missing directory, or a failed listing that gives null, means no package is found.
        val children = dir.let { if (it.exists()) it.listFiles() else null }
        
        if (children != null) {
            val validDirs = ArrayList<File>()
            for (file in children) {
                // Candidates are non-empty directories with all-digit names.
                if (file.isDirectory && TextUtils.isDigitsOnly(file.name) && file.length() > 0 && 
                    !file.name.startsWith("unzip_", false)) {
                    // An exception from the exists check, such as a SecurityException, counts as
                    // having no config.
                    val hasValidConfig = runCatching {
                        File(file, "config.json").exists()
                    }.getOrDefault(false)
                    if (hasValidConfig) {
                        validDirs.add(file)
                    }
                }
            }
            
            // The first directory in SortComparator(4) order is chosen; no candidates gives null.
            return validDirs.sortedWith(SortComparator(4)).firstOrNull()
        }
        
        return null
    }
    
    private fun findLatestLocalPackage(registry: Any, bid: String, baseVersion: String): File? {
        val dir = OfflineFileUtil.getVersionDir(bid, baseVersion)
        val children = dir.let { if (it.exists()) it.listFiles() else null }
        
        if (children != null) {
            val validDirs = ArrayList<File>()
            for (file in children) {
                if (file.isDirectory && TextUtils.isDigitsOnly(file.name) && file.length() > 0 && 
                    !file.name.startsWith("unzip_", false)) {
                    validDirs.add(file)
                }
            }
            
            // Unlike findLocalPackage, this search does not require a config.json and orders
            // candidates with SortComparator(3).
            return validDirs.sortedWith(SortComparator(3)).firstOrNull()
        }
        
        return null
    }
}
