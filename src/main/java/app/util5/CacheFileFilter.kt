/*
 * Works as a listFiles filter that accepts plain files other than .nomedia and adds their sizes
 * and count to shared counters. Files older than the age limit are deleted instead of accepted.
 */
package app.util5

import com.normelix.common.file.FileUtil
import java.io.File
import java.io.FileFilter
import kotlin.jvm.internal.Ref

class CacheFileFilter(
    val totalSize: Ref.LongRef,
    val fileCount: Ref.IntRef,
) : FileFilter {
    override fun accept(file: File): Boolean {
        val isFile = file.isFile && ".nomedia" != file.name
        // Directories are emptied through FileUtil.cleanDir and rejected, since isFile is false
        // for them.
        if (file.isDirectory) {
            FileUtil.cleanDir(file)
            return isFile
        }
        if (isFile) {
            val length = file.length()
            totalSize.element += length
            fileCount.element++
            // 超过 30 天未修改的文件直接删除
            if (System.currentTimeMillis() - file.lastModified() > 2592000000L) {
                if (file.exists()) {
                    file.delete()
                    // The count is decremented and the file's length is removed from totalSize.
                    fileCount.element--
                    totalSize.element -= length
                    return false
                }
            }
        }
        return isFile
    }
}
