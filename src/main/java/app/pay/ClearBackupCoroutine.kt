package app.pay

import android.text.TextUtils
import com.normelix.common.file.FileUtil
import app.core.CoreRegistry
import kotlinx.coroutines.CoroutineScope
import app.offline.files.OfflineFileUtil as StoragePaths
import java.io.File

class ClearBackupCoroutine(val key: String, val tag: String?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Makes sure the backup store is initialized
        CoreRegistry.getOfflineFileManager()
        val path = key
        try {
            var tags: String?
            tags = tag
            // A null or blank tag falls back to "default".
            if (tags != null) {
                val isEmpty = !tags.isBlank()
                if (!isEmpty) {
                    tags = null
                }
                if (tags == null) tags = "default"
            } else tags = "default"
            CoreRegistry.getOfflineFileManager()
            FileUtil.delete(StoragePaths.getVersionDir(path, tags))
            CoreRegistry.getOfflineFileManager()
            var safe: File? = File(CoreRegistry.configuration.cacheDir, "backup")
            var arrayOfFiles: Array<out File>? = null
            // listFiles returns null when the directory is missing, and then no backup files are
            // touched.
            if (safe != null) arrayOfFiles = safe.listFiles()
            if (arrayOfFiles != null) {
                if (arrayOfFiles.isNotEmpty()) {
                    var i = 0
                    val j = arrayOfFiles.count<File?>()
                    var file: File?
                    while (i < j) {
                        file = arrayOfFiles[i]
                        // Subdirectories are left in place.
                        if (file != null && !file.isDirectory) {
                            if (!TextUtils.isEmpty(file.getName())) {
                                val condition = file.getName()
                                // Backups are named "backup_<bid>v<versionId><version>", so key
                                // "ab" deletes "backup_abv3" but not "backup_ab1v3".
                                if (condition.startsWith("backup_${path}v", false)) {
                                    file.delete()
                                }
                            }
                        }
                        i = i + 1
                    }
                }
            }
            // If an earlier step throws, this key file is not deleted.
            FileUtil.delete(CoreRegistry.getOfflineFileManager().getBundleZipFile(path))
        } catch (t: Throwable) {
            // Cleanup failures are ignored
        }
    }
}
