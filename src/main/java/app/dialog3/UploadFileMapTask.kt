package app.dialog3

import android.text.TextUtils
import app.dialog2.AspectUtils
import app.log.ErrorLogger
import app.text.StringUtils
import app.util3.AppSdkHelper
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.UUID

/**
 * bridge supplies the upload-client check, the context and callback delivery; mode picks
 * delegation (0) or the inline upload.
 */
class UploadFileMapTask(val bridge: WebBridge, val args: JSONObject, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> WebBridge.handleUploadFileMap(bridge, args)
            else -> {
                // Returns without any callback when the bridge has no upload client or context, so
                // the page gets no reply in that case.
                if (WebBridge.getUploadClient(bridge) == null || bridge.context == null) return
                val url = args.optString("url")
                var callback = args.optString("callback")
                if (callback == null) callback = ""
                val files = args.optJSONObject("files")
                // A non-empty url and at least one file entry are both required; otherwise the
                // page receives the error reply with status "1" at the end.
                if (!TextUtils.isEmpty(url) && files != null && files.length() > 0) {
                    val keys = files.keys()
                    // Both arrays are sized from the key count and filled in key order, so
                    // names[i] is the form field for fileArray[i];
                    // {"avatar":"/a.png","doc":"/b.pdf"} gives names [avatar, doc] and files
                    // [a.png, b.pdf] in the JSONObject's iteration order.
                    val fileArray = arrayOfNulls<File>(files.length())
                    val names = arrayOfNulls<String>(files.length())
                    var i = 0
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val pathRaw = files.optString(key, "")
                        val value = if (StringUtils.startsWith(pathRaw, "local://", false)) {
                            AspectUtils.resolveLocalPath(pathRaw)
                        } else {
                            pathRaw
                        }
                        val file = File(value)
                        // One missing path aborts the whole upload before any request is sent.
                        if (!file.exists()) {
                            bridge.insertCallback(callback, null, "文件不存在", "1")
                            return
                        }
                        names[i] = key
                        fileArray[i] = file
                        i++
                    }
                    val params = args.optJSONObject("params")
                    val paramMap = HashMap<String, String>()
                    if (params != null && params.length() > 0) {
                        val paramKeys = params.keys()
                        while (paramKeys.hasNext()) {
                            val key2 = paramKeys.next()
                            // optString turns non-string values into their text form, so every
                            // parameter is sent as a string.
                            paramMap.put(key2, params.optString(key2))
                        }
                    }
                    if (paramMap["uuid"] != null) {
                        val uuid = UUID.randomUUID().toString()
                        paramMap.put("uuid", uuid)
                    }
                    val client = AppSdkHelper.getInstance().getHttpClient()
                    try {
                        // The response body is parsed into a JSONObject, so a response that is not
                        // JSON object text lands in the catch and is reported as failure with
                        // status 1.
                        val result = client.uploadFiles(url, paramMap, fileArray, names, null)
                        bridge.insertCallbackWithDataObject(callback, JSONObject(result), "成功", 0)
                    } catch (e: Exception) {
                        ErrorLogger.logException(e)
                        bridge.insertCallbackWithDataObject(callback, null, "失败", 1)
                    }
                } else {
                    bridge.insertCallback(callback, null, "参数错误", "1")
                }
            }
        }
    }
}
