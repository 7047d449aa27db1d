/*
 * Runs blocking GET and POST requests for HttpGetter on one OkHttpClient whose event listeners
 * come from MwcEngine(null, 3). Both methods throw IOException on a non-2xx status. Each reads the
 * body inside use, so the response is closed before the method returns.
 */
package app.dalnevia

import app.bridge.MwcEngine
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

class OkHttpGateway : HttpGetter {

    val client = OkHttpClient.Builder()
        .eventListenerFactory(MwcEngine(null, 3))
        .build()

    override fun doGet(url: String, params: Map<String, String?>): String? {
        // 构造 HttpUrl，并添加查询参数
        var s: String? = null
        val httpUrl: HttpUrl = url.toHttpUrl().newBuilder().apply {
            // Keys and values are added as already encoded, so callers must encode them, and a
            // null value adds the name with no value. map is used only for its side effect.
            params.map { addEncodedQueryParameter(it.key, it.value) }
        }.build()

        val request = Request.Builder()
            .url(httpUrl)
            .get()
            .build()

        client.newCall(request).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("Unexpected code $resp")
            s = resp.body?.string()
            // The log line is sent only after a successful response, and only when setupCallback
            // is set.
            ValueUtils.setupCallback?.onInfo("suscces submit url:${url}" + " \n " + "\tparam: ${params["url"] ?: ""}" + " \n " + "response: ${s}")
        }
        return s
    }

    /** Posts the params as a form; a non-2xx status throws IOException. */
    override fun doPost(url: String, params: Map<String, String>): String? {
        val form = FormBody.Builder().apply { params.forEach { (key, value) -> add(key, value) } }.build()
        client.newCall(Request.Builder().url(url).post(form).build()).execute().use { resp ->
            if (!resp.isSuccessful) throw IOException("Unexpected code $resp")
            return resp.body?.string()
        }
    }
}
