/*
 * Builds the cache-directory paths used for offline bundles: a download folder holding zip files,
 * a MultiOffline tree of bid and base-version folders with timestamp files inside, backup files
 * and temporary unzip folders. Only getDownloadDir, and getBundleZipFile through it, creates a
 * folder; the other getters just build File objects. The two delete helpers log failures rather
 * than throw them.
 */
package app.offline.files

import app.core.CoreRegistry
import com.normelix.common.file.FileUtil
import java.io.File

/**
 * 文件工具类
 */
object OfflineFileUtil {
    fun getDownloadDir(): File {
        val cacheDir = CoreRegistry.configuration.cacheDir
        return File(cacheDir, "download").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    fun getMultiOfflineDir(): File {
        val cacheDir = CoreRegistry.configuration.cacheDir
        return File("${cacheDir}${File.separator}MultiOffline")
    }

    fun getVersionDir(bid: String, baseVersion: String): File {
        val bidDir = File(getMultiOfflineDir(), bid)
        return File(bidDir, baseVersion)
    }

    fun getBundleZipFile(bid: String): File {
        return File(getDownloadDir(), "$bid.zip")
    }

    fun getBackupFile(versionId: Long, bid: String, version: String?): File {
        val backDir = File(CoreRegistry.configuration.cacheDir, "backup")
        // The parts are joined with no separators; for example, bid "a", versionId 3 and version
        // "1.2" give backup_av31.2, and a null version becomes the text null.
        val filePath = "backup_${bid}v${versionId}${version}"
        return File(backDir, filePath)
    }

    fun getTimestampFile(timestamp: Long, bid: String, baseVersion: String): File {
        return File(getVersionDir(bid, baseVersion), timestamp.toString())
    }

    /**
     * 删除文件夹
     */
    fun deleteDirectory(dir: File?) {
        try {
            FileUtil.deleteDir(dir)
        } catch (e: Exception) {
            CoreRegistry.logUtil.error("Delete dir failed: ${e.message}", e)
        }
    }

    /** Deletes a file, or a folder with what it holds; a failure is logged, not thrown. */
    fun delete(file: File) {
        try {
            FileUtil.delete(file)
        } catch (e: Exception) {
            CoreRegistry.logUtil.error("Delete file failed: ${e.message}", e)
        }
    }

    /**
     * 获取临时目录
     */
    fun getTempUnzipDir(bid: String, baseVersion: String): File =
        File(CoreRegistry.configuration.cacheDir, "tempUnzip${File.separator}${bid}_$baseVersion")

}
