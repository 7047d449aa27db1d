package modeldownload

import java.io.File
import java.io.InputStream

/** Downloads a model file to [target]; [failureCode] is set when the download failed (0 HTTP error, 1 I/O error). */
open class ModelDownloadTask(@JvmField val target: File) {
    @JvmField @Volatile var failureCode: Int = -1

    fun onStreamReady(input: InputStream) {
        target.parentFile?.mkdirs()
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
    }

    open fun onFailed(code: Int) {
        failureCode = code
    }
}
