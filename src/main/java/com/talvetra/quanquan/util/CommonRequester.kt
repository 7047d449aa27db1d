package com.talvetra.quanquan.util

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Plain HTTP posts for the log uploads. */
object CommonRequester {
    private val client by lazy { OkHttpClient() }

    /** Posts [body] with [headers]; the response text, or null when the server answers an error. */
    @JvmStatic
    fun httpPostByteData(url: String, headers: Map<String, String>?, body: ByteArray): String? {
        val builder = Request.Builder().url(url).post(body.toRequestBody())
        headers?.forEach { (k, v) -> builder.header(k, v) }
        client.newCall(builder.build()).execute().use { return if (it.isSuccessful) it.body?.string() else null }
    }
}
