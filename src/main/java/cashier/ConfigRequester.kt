package cashier

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import request.CjConfigStoreRequest
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches a merchant's cashier config from the config service at [serviceUrl] (a setting; without
 * it nothing is fetched) and hands it, or null, to the callback on the main thread.
 */
class ConfigRequester {
    @JvmField var serviceUrl: String? = null

    fun fetchConfig(context: Context, request: CjConfigStoreRequest, syncRetry: Boolean, callback: (CashierInfo?) -> Any?) {
        val main = Handler(Looper.getMainLooper())
        val base = serviceUrl
        if (base == null) {
            main.post { callback(null) }
            return
        }
        Thread {
            var info: CashierInfo? = null
            for (attempt in 0..(if (syncRetry) 1 else 0)) {
                info = runCatching { fetch(base, request) }.getOrNull()
                if (info != null) break
            }
            main.post { callback(info) }
        }.start()
    }

    private fun fetch(base: String, request: CjConfigStoreRequest): CashierInfo {
        val url = Uri.parse(base).buildUpon().appendQueryParameter("app_id", request.appId)
            .appendQueryParameter("merchant_id", request.merchantId).apply { request.scene?.let { appendQueryParameter("scene", it) } }.build()
        val conn = URL(url.toString()).openConnection() as HttpURLConnection
        val json = try { JSONObject(conn.inputStream.bufferedReader().readText()) } finally { conn.disconnect() }
        return CashierInfo.fromJson(json)
    }
}
