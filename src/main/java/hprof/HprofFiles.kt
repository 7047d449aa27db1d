package hprof

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Heap dump files of the leak watcher, named by prefix and time, in [holder]. */
object HprofFiles {
    @JvmField var holder: File = File(System.getProperty("java.io.tmpdir"), "matrix_resource")

    /** A new dump file; when [clearOld] is set the earlier dumps are removed first. */
    @JvmStatic
    fun create(prefix: String, clearOld: Boolean): File {
        if (!holder.isDirectory && !holder.mkdirs()) throw IllegalStateException("cannot create $holder")
        if (clearOld) holder.listFiles()?.forEach { it.delete() }
        val time = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.ENGLISH).format(Date())
        return File(holder, "${prefix}_$time.hprof")
    }
}
