package app.core

import app.file.PackageFileManager
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the file, invalidates key and value in the package cache, then records them with the
 * number taken from the file name. For example, a path ending in "/42" records 42.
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

        CoreRegistry.getFileManager()
        PackageFileManager.delete(file)

        val cacheManager = CoreRegistry.getPackageCache()
        cacheManager.invalidate(key, value)

        val service = CoreRegistry.getRecordService()
        service.record(key, value, parsedLong)
    }
}
