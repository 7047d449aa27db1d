package app.worker

import app.resource.CallbackAdapter
import app.resource.ResourceConfig
import java.io.File

/**
 * Ends a page's resource download: a good file is checked and installed and the page told status 2,
 * a failure tells it status 1. Either way the name leaves the shared adapter's in-flight list.
 */
class ResourceDownloadListener(
    private val shared: CallbackAdapter,
    private val listener: CallbackAdapter,
    private val name: String?,
    private val config: ResourceConfig
) : DownloadTask.Listener {
    override fun onComplete(file: File) {
        try {
            CallbackAdapter.verifyFileMd5(shared, file, config)
            CallbackAdapter.installResource(shared, name!!, config, file, listener)
            done()
            listener.sendCallbackResult(1, name, IllegalStateException("no error"))
        } catch (e: Exception) {
            onFailed(e)
        }
    }

    override fun onFailed(error: Exception) {
        done()
        listener.sendCallbackResult(0, name, error)
    }

    private fun done() {
        synchronized(shared) { (shared.target0 as ArrayList<*>).remove(name) }
    }
}
