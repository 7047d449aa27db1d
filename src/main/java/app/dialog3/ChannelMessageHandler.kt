package app.dialog3

import app.util3.AppSdkHelper
import mkservice.ServiceHolder
import org.json.JSONObject

/**
 * The page's "request" call, run on a pool thread: answered from the page worker's cache when it
 * holds the request, else sent with the MK core's HTTP client (get, or post as a form or as JSON
 * when requestType is "json"). A non-empty body goes to the callback, Base64-encoded when
 * [encode] is set and URL-encoded otherwise.
 */
class ChannelMessageHandler(
    private val handler: WebRequestHandler,
    private val url: String,
    private val method: String,
    private val data: JSONObject?,
    private val headers: JSONObject?,
    private val requestType: String,
    private val callback: String?,
    private val encode: Boolean
) : Runnable {

    override fun run() {
        val result = WebRequestHandler.getCachedResponse(handler, url, method, data) ?: try {
            request()
        } catch (e: Exception) {
            AppSdkHelper.logException(e)
            null
        }
        WebRequestHandler.sendEncodedResult(handler, result, callback, encode)
    }

    private fun request(): String? {
        val client = ServiceHolder.getInstance().delegate ?: return null
        val params = toMap(data)
        val headerMap = toMap(headers)
        if (!method.equals("post", true)) return client.executeGet(url, params, headerMap, "UTF-8").bodyString
        val response = if (requestType == "json") {
            client.executePost(url, (data ?: JSONObject()).toString().toByteArray(), headerMap, "UTF-8", "application/json")
        } else {
            val body = client.encodeFormData(params)
            client.executePost(url, body.data, headerMap, "UTF-8", body.contentType)
        }
        return response?.bodyString
    }

    private fun toMap(json: JSONObject?): HashMap<String, String> {
        val map = HashMap<String, String>()
        json?.keys()?.forEach { key -> map[key] = json.opt(key).toString() }
        return map
    }
}
