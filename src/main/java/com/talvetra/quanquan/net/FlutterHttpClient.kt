/*
 * Sends JSON POST requests over a shared bridge object and suspends until the bridge's callback
 * resumes the coroutine with a response. Callers get the response's success value, or an exception
 * carrying its error message.
 */
package com.talvetra.quanquan.net

import com.talvetra.quanquan.platform.APPFlutterApi
import com.talvetra.quanquan.platform.APPHTTPResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class FlutterHttpClient : IHttpClient {

    companion object {

        private const val REQUEST_TYPE_JSON = "json"

        var httpBridge: APPFlutterApi? = null

    }

    override suspend fun doPost(url: String, params: Map<String, Any>?, headers: HashMap<String, String>?): Any? =
        withContext(Dispatchers.Main) {
            // With no bridge assigned, the call returns an empty string instead of failing.
            if (httpBridge == null) {
                return@withContext ""
            }
            val result = suspendCoroutine<APPHTTPResponse> {
                httpBridge?.requestHTTP(url, "post", REQUEST_TYPE_JSON, headers, params) { result: Result<APPHTTPResponse> ->
                    it.resumeWith(result)
                }
            }
            result.successRet ?: throw  Exception(result.errorMsg)
        }
}
