/*
 * Builds one OkHttp client with a custom DNS, fixed timeouts and an event-listener factory, and
 * exposes it through an HttpGetter. That getter's GET sends params as query parameters and its
 * POST sends them as a form body. The getter and a ServiceProvider form the NetConfig passed to
 * DeferredInit through SafeRegister, after which a logging NetLogger, the WebDNSHandler event
 * factory and a DNS host whitelist are installed. Both getter methods read the shared httpClient
 * at call time. isInitialized is set only when every step succeeds, so a failed run can be retried
 * by calling again.
 */
package com.talvetra.quanquan.sdk_setup

import android.app.Application
import android.util.Log
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.mmdns.WebDNSHandler
import com.talvetra.quanquan.dns.HttpDnsEventListener
import com.talvetra.quanquan.dns.MoDnsImpl
import com.talvetra.quanquan.mk.ServiceProvider
import deferred.DeferredInit
import app.strings.AppGlobals
import app.bridge.MwcEngine
import dalnevia.HostSelector
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.dalnevia.HttpGetter
import app.dalnevia.NetConfig
import app.dalnevia.NetLogger
import app.dalnevia.ValueUtils as DalneVia
import app.dalnevia.RetryUtils
import okhttp3.EventListener
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import tasks.SafeRegister
import java.io.IOException
import java.util.concurrent.TimeUnit

object SDKDalneViaSetup {
    /**
     * Read by doGet and doPost on each request rather than captured, so a call made while it is
     * null fails with IllegalStateException instead of sending anything.
     */
    private var httpClient: OkHttpClient? = null
    /**
     * Stays false if any step in the try block throws, so the next call rebuilds the client and
     * registers everything again.
     */
    private var isInitialized = false
    private const val TAG = "SdkNetworkMetricsPlugin"
    
    @JvmStatic
    fun initNetworkMetrics(application: Application) {
        if (isInitialized) {
            Log.d(TAG, "NetworkMetricsStatistics already initialized")
            return
        }
        
        try {
            // Connect waits up to 10 seconds; read and write each wait up to 30 seconds.
            httpClient = OkHttpClient.Builder()
                .dns(MoDnsImpl())
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .eventListenerFactory(MwcEngine(listOf<EventListener>(HttpDnsEventListener()),1))
                .build()
            
            val netConfig = NetConfig(ServiceProvider(11), object : HttpGetter {
                @Throws(IOException::class)
                override fun doGet(url: String, params: Map<String, String>): String? {
                    val client = httpClient ?: throw IllegalStateException("HTTP client not initialized")
                    // toHttpUrl throws IllegalArgumentException for a malformed URL, which reaches
                    // the caller of doGet.
                    val httpUrl = url.toHttpUrl()
                    val urlBuilder = httpUrl.newBuilder()
                    for (entry in params.entries) {
                        // Values are taken as already percent-encoded, so existing %XX escapes
                        // pass through unchanged; doPost instead uses FormBody.Builder.add, which
                        // encodes its values.
                        urlBuilder.addEncodedQueryParameter(entry.key, entry.value)
                    }
                    val urlWithParams = urlBuilder.build()

                    val request = Request.Builder()
                        .url(urlWithParams)
                        .get()
                        .build()

                    // use closes the response on both the return and the throw paths.
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            throw IOException("Unexpected code $response")
                        }
                        val responseBody = response.body
                        // Reads the whole body into memory; a response without a body yields null.
                        val result = responseBody?.string()
                        // Read on every request, so the logger installed later in
                        // initNetworkMetrics covers requests made after that point. Only the value
                        // under the "url" key is logged, or an empty string if that key is absent.
                        val callback = DalneVia.setupCallback
                        if (callback != null) {
                            callback.onInfo("suscces submit url:" + url + " \n \tparam: " + params["url"].orEmpty() + " \n response: " + result)
                        }
                        return result
                    }
                }
                
                @Throws(IOException::class)
                override fun doPost(url: String, params: Map<String, String>): String? {
                    val client = httpClient ?: throw IllegalStateException("HTTP client not initialized")
                    val formBuilder = FormBody.Builder()
                    for (entry in params.entries) {
                        formBuilder.add(entry.key, entry.value)
                    }
                    val formBody = formBuilder.build()
                    val request = Request.Builder()
                        .url(url)
                        .post(formBody)
                        .build()
                    
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            (RetryUtils.sharedState.get() as HostSelector).rotateHost()
                            throw IOException("Unexpected code $response")
                        }
                        return response.body?.string()
                    }
                }
            })

            SafeRegister.runSafely(DeferredInit(2,netConfig,application))

            DalneVia.setupCallback = object: NetLogger {
                override fun onInfo(s: String?) {
                    Log.i(TAG, s ?: "")
                }
                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "NetworkMetricsStatistics error", throwable)
                }
            }
            WebDNSHandler.outEventFactroy = MwcEngine(null, 3)
            // Hosts used by DalneVia are added to the DNS white list.
            MDDNSEntrance.getInstance().addWhiteHostList(DalneVia.validHosts().toList())
            isInitialized = true
            
            Log.i(TAG, "NetworkMetricsStatistics initialized successfully")
            
        } catch (e: Exception) {
            // The exception is logged and swallowed, and isInitialized stays false.
            Log.e(TAG, "Failed to initialize NetworkMetricsStatistics", e)
        }
    }

    @JvmStatic
    fun getCurrentUserId(): String {
        val mmkv = AppGlobals.mmkv
        val userId = mmkv.decodeString("_app_current_user_")
        // Returns "anonymous" when no user id is stored under this key.
        return userId ?: "anonymous"
    }
}
