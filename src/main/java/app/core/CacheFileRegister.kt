package app.core

import app.offline.files.OfflineFileUtil as PackageFileManager
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the file, invalidates key and value in the package cache, then drops the usage record of
 * the version that the file name gives. For example, a path ending in "/42" drops version 42.
 */
class CacheFileRegister(
    @JvmField val filePath: String,
    @JvmField val key: String,
    @JvmField val value: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(filePath)

        // The file name is read as a number; 0 when it is not one.
        val parsedLong: Long = if (filePath.length > 0) {
            file.name.toLongOrNull() ?: 0L
        } else {
            0L
        }

        CoreRegistry.getOfflineFileManager()
        PackageFileManager.delete(file)

        val cacheManager = CoreRegistry.getPackageCache()
        cacheManager.invalidate(key, value)

        val service = CoreRegistry.packageRecorder
        service.clearUsage(parsedLong, key, value)
    }
}
