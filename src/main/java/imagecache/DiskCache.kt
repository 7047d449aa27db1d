package imagecache

import java.io.File

/** A directory of cached images that trimToSize keeps under [maxSize] bytes, oldest files first. */
class DiskCache(@JvmField val directory: File?, @JvmField val maxSize: Long) {
    fun trimToSize() {
        val files = directory?.listFiles()?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= maxSize) break
            size -= file.length()
            file.delete()
        }
    }
}
