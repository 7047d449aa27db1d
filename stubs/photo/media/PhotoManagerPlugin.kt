// Stand-in for the photo_manager Flutter plugin's host class: its thumbnail cache and permission
// check; the plugin's media queries are not rebuilt, so other calls are answered with an error.
package photo.media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import flutter.pending.PendingResult
import java.io.File

class PhotoManagerPlugin(val context: Context) {
    val reportType = PhotoStore(context)
    val engineConfig = PermissionConfig()

    fun process(result: PendingResult, permission: Boolean) {
        result.replyError(result.call.method, "photo_manager is not available", if (permission) "granted" else "denied")
    }

    class PhotoStore(val context: Context) {
        fun cache() = ThumbnailCache()
    }

    class ThumbnailCache {
        fun clearDiskCache(context: Context) {
            File(context.cacheDir, "photo_manager_thumb").deleteRecursively()
        }
    }

    class PermissionConfig {
        val delegate = PermissionDelegate()
    }

    class PermissionDelegate {
        fun resolve(context: Context): Boolean =
            context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
    }
}
