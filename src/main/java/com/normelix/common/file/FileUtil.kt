package com.normelix.common.file

import java.io.File

/** File helpers of the MK container. */
object FileUtil {
    /** Deletes everything inside [dir], keeping the directory itself. */
    @JvmStatic
    fun cleanDir(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
