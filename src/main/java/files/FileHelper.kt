package files

import java.io.File

object FileHelper {
    /** Deletes a file or a whole directory tree; false when something stays. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
