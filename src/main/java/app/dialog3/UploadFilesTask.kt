/*
 * Uploads a list of files for a web bridge, or hands the request to WebBridge.handleUploadFiles
 * when mode is 0, where a JSONException is only logged. The inline path takes a JSON array of
 * paths under "files", a field-name prefix under "fileName" and extra form fields under "param".
 * It keeps only paths that exist and are non-empty, derives one form name per kept file and posts
 * through the shared HttpClient to the url rewritten by SdkUtils.toApiUrl. The raw response text,
 * or the exception message, goes back to the page through the named callback.
 */
package app.dialog3

import android.text.TextUtils
import app.dialog2.AspectUtils
import app.log.ErrorLogger
import app.net.HttpClient
import app.text.StringUtils
import app.util.SdkUtils
import app.util3.AppSdkHelper
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.util.HashMap
import java.util.UUID

/**
 * The constructor arguments play the same roles as in UploadFileMapTask: bridge for callbacks,
 * args for the request, mode for delegation.
 */
class UploadFilesTask(val bridge: WebBridge, val args: JSONObject, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> try {
                WebBridge.handleUploadFiles(bridge, args)
            } catch (e: JSONException) {
                ErrorLogger.logException(e)
            }
            else -> {
                if (WebBridge.getUploadClient(bridge) == null || bridge.context == null) return
                val url = args.optString("url")
                var callback = args.optString("callback")
                if (callback == null) callback = ""
                val fileList = args.optJSONArray("files")
                val params = args.optJSONObject("param")
                var fileName = args.optString("fileName")
                if (fileName == null) fileName = ""
                if (!TextUtils.isEmpty(url) && fileList != null && fileList.length() > 0) {
                    // The url goes through SdkUtils.toApiUrl before upload, while
                    // UploadFileMapTask posts to the url exactly as given.
                    val finalUrl = SdkUtils.toApiUrl(url)
                    val fileCount = fileList.length()
                    val fileArray = ArrayList<File>(fileCount)
                    for (i in 0 until fileCount) {
                        val pathRaw = fileList.optString(i)
                        // Blank entries, missing files and zero-length files are skipped without
                        // an error. Only when none are left does the page get the error reply with
                        // status "1".
                        if (!TextUtils.isEmpty(pathRaw)) {
                            val value = if (StringUtils.startsWith(pathRaw, "local://", false)) {
                                AspectUtils.resolveLocalPath(pathRaw)
                            } else {
                                pathRaw
                            }
                            var file2 = File(value)
                            if (file2.exists() && file2.length() > 0) {
                                fileArray.add(file2)
                            }
                        }
                    }
                    val total = fileArray.size
                    if (total == 0) {
                        bridge.insertCallback(callback, null, "参数错误", "1")
                        return
                    }
                    val files = fileArray.toTypedArray()
                    val names = arrayOfNulls<String>(total)
                    // Form names come from fileName: a single file uses it unchanged, and several
                    // files get their index appended, so "img" with three kept files yields img0,
                    // img1, img2. The index counts kept files, not positions in the original
                    // array.
                    if (total == 1) {
                        names[0] = fileName
                    } else {
                        var j = 0
                        while (j < total) {
                            names[j] = fileName + j
                            j++
                        }
                    }
                    val paramMap = HashMap<String, String>()
                    if (params != null) {
                        val keys = params.keys()
                        while (keys.hasNext()) {
                            val key = keys.next()
                            // Each value is stored through toString, so a number 5 is sent as "5".
                            val value2 = params.opt(key)
                            if (value2 != null) {
                                paramMap.put(key, value2.toString())
                            }
                        }
                    }
                    if (paramMap["uuid"] != null) {
                        val uuid: String = UUID.randomUUID().toString()
                        paramMap.put("uuid", uuid)
                    }
                    val client: HttpClient = AppSdkHelper.getInstance().getHttpClient()
                    try {
                        val response = client.uploadFiles(finalUrl, paramMap, files, names, null)
                        // The response text is passed to the callback unparsed, and the status
                        // codes here are strings.
                        bridge.insertCallback(callback, response, "成功", "0")
                    } catch (e3: Exception) {
                        ErrorLogger.logException(e3)
                        // The exception message becomes the callback message, or an empty string
                        // when the exception has none.
                        bridge.insertCallback(callback, null, e3.message ?: "", "1")
                    }
                } else {
                    bridge.insertCallback(callback, null, "参数错误", "1")
                }
            }
        }
    }
}
