package app.dialog3

import app.net.HttpClient
import app.push.core.ThreadPoolManager
import com.normelix.mk.core.jsbridge.BridgeBase
import mkservice.ServiceHolder
import org.json.JSONObject
import webview.WebViewWrapper

/** The page bridge of file uploads: "uploadFiles" (a list of paths) and "uploadFileMap" (names to paths), run on pool 2. */
class WebBridge(webView: WebViewWrapper) : BridgeBase(webView) {

    override fun runCommand(module: String?, action: String?, params: JSONObject?): Boolean {
        val args = params ?: return false
        when (action) {
            "uploadFiles" -> ThreadPoolManager.execute(2, UploadFilesTask(this, args, 0))
            "uploadFileMap" -> ThreadPoolManager.execute(2, UploadFileMapTask(this, args, 0))
            else -> return false
        }
        return true
    }

    /** Answers {"data": the object, "em": message, "ec": code}. */
    fun insertCallbackWithDataObject(callback: String, data: JSONObject?, message: String, code: Int) {
        insertCallback(callback, assembleJsonObject(arrayOf("data", "em", "ec"), arrayOf(data, message, code)).toString())
    }

    companion object {
        @JvmStatic
        fun handleUploadFiles(bridge: WebBridge, args: JSONObject) = UploadFilesTask(bridge, args, 1).run()

        @JvmStatic
        fun handleUploadFileMap(bridge: WebBridge, args: JSONObject) = UploadFileMapTask(bridge, args, 1).run()

        /** The client uploads go through: the MK core's HTTP client, once the MK setup has set it. */
        @JvmStatic
        fun getUploadClient(bridge: WebBridge): HttpClient? = ServiceHolder.getInstance().delegate
    }
}
