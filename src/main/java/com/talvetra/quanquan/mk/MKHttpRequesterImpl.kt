package com.talvetra.quanquan.mk

import app.context.AppContextHolder
import app.net.HttpClient
import app.net.HttpResponse
import app.net.RequestBody2
import com.talvetra.quanquan.platform.SDKMMSecurityAPIImpl
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import java.io.File
import java.io.IOException

/** The MK SDK's HTTP requests (form posts, gets, downloads, uploads), made with OkHttp. */
class MKHttpRequesterImpl(private val client: OkHttpClient = OkHttpClient()) : HttpClient {

    override fun encodeFormData(params: MutableMap<Any?, Any?>?): RequestBody2 {
        val form = FormBody.Builder().apply {
            params?.forEach { (k, v) -> if (k != null && v != null) add(k.toString(), v.toString()) }
        }.build()
        val buffer = Buffer()
        form.writeTo(buffer)
        return RequestBody2(buffer.readByteArray(), form.contentType().toString())
    }

    @Throws(IOException::class)
    override fun executeGet(url: String, params: MutableMap<Any?, Any?>?, headers: MutableMap<Any?, Any?>?, charset: String?): HttpResponse {
        val httpUrl = url.toHttpUrl().newBuilder().apply {
            params?.forEach { (k, v) -> if (k != null) addQueryParameter(k.toString(), v?.toString()) }
        }.build()
        return execute(Request.Builder().url(httpUrl).headers(headers).build())
    }

    /** Posts the body; a failed request gives null. */
    override fun executePost(url: String, requestBody: ByteArray?, headers: MutableMap<Any?, Any?>?, charset: String?, contentType: String?): HttpResponse? {
        val body = (requestBody ?: ByteArray(0)).toRequestBody(contentType?.toMediaType())
        return try {
            execute(Request.Builder().url(url).post(body).headers(headers).build())
        } catch (e: IOException) {
            null
        }
    }

    override fun getDeviceParamsKey(type: Int): String = "mmuid"

    override fun getDeviceId(type: Int): String = SDKMMSecurityAPIImpl.getMmuidV3(AppContextHolder.context) ?: ""

    /** Downloads url (with params as query) into saveFile; an HTTP error throws IOException. */
    override fun saveFile(url: String, saveFile: File, params: MutableMap<Any?, Any?>?, headers: MutableMap<Any?, Any?>?) {
        val httpUrl = url.toHttpUrl().newBuilder().apply {
            params?.forEach { (k, v) -> if (k != null) addQueryParameter(k.toString(), v?.toString()) }
        }.build()
        client.newCall(Request.Builder().url(httpUrl).headers(headers).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            saveFile.parentFile?.mkdirs()
            saveFile.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
        }
    }

    @Throws(IOException::class)
    override fun uploadFiles(url: String, params: MutableMap<Any?, Any?>?, files: Array<File>?, paramNames: Array<String>?, headers: MutableMap<Any?, Any?>?): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            params?.forEach { (k, v) -> if (k != null && v != null) addFormDataPart(k.toString(), v.toString()) }
            files?.forEachIndexed { i, file ->
                addFormDataPart(paramNames?.getOrNull(i) ?: "file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            }
        }.build()
        return execute(Request.Builder().url(url).post(body).headers(headers).build()).bodyString
    }

    private fun Request.Builder.headers(headers: Map<Any?, Any?>?): Request.Builder = apply {
        headers?.forEach { (k, v) -> if (k != null && v != null) addHeader(k.toString(), v.toString()) }
    }

    private fun execute(request: Request): HttpResponse = client.newCall(request).execute().use { response ->
        Response(response.body?.string() ?: "", response.code, response.isSuccessful, response.isRedirect)
    }

    private class Response(
        private val body: String,
        private val code: Int,
        private val successful: Boolean,
        private val redirect: Boolean
    ) : HttpResponse {
        override fun getBodyString(): String = body
        override fun getCode(): Int = code
        override fun isSuccessful(): Boolean = successful
        override fun isRedirect(): Boolean = redirect
    }
}
