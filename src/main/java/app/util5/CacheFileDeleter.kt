/*
 * Deletes cached data as a suspend step. A non-blank cacheName is resolved to one file through the
 * JS bridge's cache lookup and deleted if it exists, while a blank name deletes the configured
 * cache directory. Every failure, including a missing app context, is logged instead of thrown.
 */
package app.util5

import app.config.AppConfigs
import app.util3.AppSdkHelper
import async.text.StringHelper
import com.normelix.common.file.FileUtil
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler

 /**
 * Deletes the cache file resolved for [cacheName] and [cacheType], or the
 * whole cache location when [cacheName] is blank.
 */
internal class CacheFileDeleter(
    private val cacheName: String,
    private val cacheType: Int,
) {
    suspend fun deleteCache() {
        try {
            if (!StringHelper.isBlank(cacheName)) {
                val resolvedFile = JsBridgeCommandHandler.getCacheFile(
                    AppSdkHelper.appContext!!,
                    cacheName,
                    when (cacheType) {
                        // cacheType 0 and 1 map to the lookup's type strings "1" and "2"; any
                        // other value passes the fallback string.
                        0 -> "1"
                        1 -> "2"
                        else -> ""
                    },
                )
                if (resolvedFile != null && resolvedFile.exists()) {
                    resolvedFile.delete()
                }
            } else {
                val cacheDir = AppConfigs.getCacheDir()
                if (cacheDir != null) {
                    FileUtil.deleteFile(cacheDir)
                }
            }
        } catch (e: Throwable) {
            AppSdkHelper.logException(e)
        }
    }
}
