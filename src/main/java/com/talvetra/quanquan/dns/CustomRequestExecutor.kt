/*
 * Executes HTTP requests for the HTTP-DNS bridge using OkHttp. The constructor builds one client,
 * and executeRequest turns HttpDnsRequestData into an OkHttp request, enqueues it and converts the
 * outcome into HttpDnsResponseData. Request build errors, network IOExceptions and body read
 * errors all reach the callback as Result.success with statusCode -1 and an HttpDnsError.
 * Result.failure is produced only when cleanup has already cleared the client. Build errors and a
 * missing client are reported synchronously on the caller's thread, and network outcomes are
 * reported later from OkHttp's callback.
 */
package com.talvetra.quanquan.dns

import android.content.Context
import httpdns.HttpDnsError
import httpdns.HttpDnsRequestData
import httpdns.HttpDnsResponseData
import httpdns.HttpRequestExecutor
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Custom HTTP request executor for DNS bridge
 */
class CustomRequestExecutor(private val context: Context) : HttpRequestExecutor {
    /**
     * Nullable so cleanup can drop it; executeRequest reads it once into a local, so the rest of
     * the call uses one value.
     */
    private var httpClient: OkHttpClient? = null
    
    init {
        initializeClient()
    }
    
    private fun initializeClient() {
        // Connect times out after 10 s, reads and writes after 30 s. Host lookups go through
        // MoDnsImpl, and each request's outcome is reported back to HTTP-DNS.
        httpClient = OkHttpClient.Builder()
            .dns(MoDnsImpl())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .eventListener(HttpDnsEventListener())
            .build()
    }
    
    fun cleanup() {
        // Only init builds the client, so every later executeRequest fails with
        // IllegalStateException.
        httpClient = null
    }
    
    override fun executeRequest(request: HttpDnsRequestData, callback: (Result<HttpDnsResponseData>) -> Unit) {
        val httpClient = this.httpClient
        if (httpClient == null) {
            callback(Result.failure(IllegalStateException("HTTP client not initialized")))
            return
        }
        
        try {
            // Build OkHttp request
            val requestBuilder = Request.Builder()
                .url(request.url)
            
            // Resolve Content-Type from headers
            val contentType = request.headers?.entries
                ?.firstOrNull { it.key?.lowercase(Locale.getDefault()) == "content-type" }
                ?.value
                ?: "application/x-www-form-urlencoded"
            
            // Set HTTP method and body
            when (request.method.uppercase()) {
                "GET" -> requestBuilder.get()
                "POST" -> {
                    // An unparseable type string gives a null media type, so the body itself
                    // carries no content type.
                    val mediaType = contentType.toMediaTypeOrNull()
                    // A null body becomes an empty text/plain body, because OkHttp requires a body
                    // for POST and PUT.
                    val body = request.body?.let { bodyBytes ->
                        bodyBytes.toRequestBody(mediaType)
                    } ?: "".toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBuilder.post(body)
                }
                "PUT" -> {
                    val mediaType = contentType.toMediaTypeOrNull()
                    val body = request.body?.let { bodyBytes ->
                        bodyBytes.toRequestBody(mediaType)
                    } ?: "".toRequestBody("text/plain".toMediaTypeOrNull())
                    requestBuilder.put(body)
                }
                "DELETE" -> requestBuilder.delete()
                else -> requestBuilder.get()
            }

            // Add headers
            request.headers?.forEach { (key, value) ->
                if (key != null && value != null) {
                    requestBuilder.addHeader(key, value)
                }
            }
            
            val okHttpRequest = requestBuilder.build()
            
            // Execute async request
            httpClient.newCall(okHttpRequest).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    val error = HttpDnsError(
                        code = -1L,
                        message = e.message ?: "Network error",
                        details = e.toString()
                    )
                    val response = HttpDnsResponseData(
                        statusCode = -1L,
                        headers = null,
                        body = null,
                        error = error
                    )
                    // Network errors are wrapped in a success Result, so callers must check the
                    // error field rather than the Result.
                    callback(Result.success(response))
                }
                
                override fun onResponse(call: Call, response: Response) {
                    val result = try {
                        // bytes() reads the whole body into memory; a read failure falls into the
                        // catch below.
                        val body = response.body?.bytes()
                        val headers = mutableMapOf<String?, String?>()
                        
                        // Headers are copied by index into a map, so a repeated name such as
                        // Set-Cookie keeps only its last value.
                        for (i in 0 until response.headers.size) {
                            headers[response.headers.name(i)] = response.headers.value(i)
                        }
                        
                        val httpDnsResponse = HttpDnsResponseData(
                            statusCode = response.code.toLong(),
                            headers = headers,
                            body = body,
                            error = null
                        )
                        
                        Result.success(httpDnsResponse)
                    } catch (e: Exception) {
                        val error = HttpDnsError(
                            code = -1L,
                            message = e.message ?: "Response parsing error",
                            details = e.toString()
                        )
                        val errorResponse = HttpDnsResponseData(
                            statusCode = -1L,
                            headers = null,
                            body = null,
                            error = error
                        )
                        Result.success(errorResponse)
                    } finally {
                        // Closing in finally releases the response whether or not parsing
                        // succeeded.
                        response.close()
                    }
                    // The callback runs outside the try, so an exception it throws is not turned
                    // into an error response.
                    callback(result)
                }
            })
        } catch (e: Exception) {
            val error = HttpDnsError(
                code = -1L,
                message = e.message ?: "Request creation error",
                details = e.toString()
            )
            val response = HttpDnsResponseData(
                statusCode = -1L,
                headers = null,
                body = null,
                error = error
            )
            callback(Result.success(response))
        }
    }
}
