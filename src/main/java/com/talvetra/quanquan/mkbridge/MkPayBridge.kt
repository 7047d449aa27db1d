package com.talvetra.quanquan.mkbridge

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.alipay.sdk.app.PayTask
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.core.jsbridge.BridgeBase
import com.ss.android.melrevan.api.IMelreVanResultCallback
import com.ss.android.melrevan.core.PayLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException

/**
 * JS bridge "pay" of the MK web container. The page calls aliPay or douyinPay with
 * {callback, orderNo, payInfoUrl, checkUrl}: the bridge fetches the order's pay info, runs the pay
 * SDK, checks the order and answers the page's callback with {"status":0,"data":{...}} or
 * {"status":1,"message":"..."}.
 */
class MkPayBridge(val webView: WebView?) : BridgeBase(webView as? MKWebView) {
    var callbackId: String = ""
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun runCommand(bridgeModule: String?, bridgeFunc: String?, data: JSONObject?): Boolean {
        if (bridgeModule != "pay" || data == null) return false
        callbackId = data.optString("callback")
        when (bridgeFunc) {
            "aliPay" -> handleAliPay(data)
            "douyinPay" -> handleDouyinPay(data)
            else -> return false
        }
        return true
    }

    fun callbackError(errorMsg: String) {
        Handler(Looper.getMainLooper()).post(BridgeTask(0, errorMsg, this))
    }

    fun callbackSuccess(json: JSONObject) {
        Handler(Looper.getMainLooper()).post(BridgeTask(1, json, this))
    }

    /** Runs the Douyin pay SDK and suspends until it reports resultCode, errorMsg and extraParams. */
    suspend fun invokeMelreVan(activity: Activity, payInfo: Map<String, String>): Map<String, String> {
        val launcher = melreVanLauncher ?: throw IllegalStateException("Douyin pay SDK not set")
        return suspendCancellableCoroutine { cont -> launcher(activity, payInfo, InvokeMelreVanCallback(cont)) }
    }

    private fun activityOrNull(): Activity? = (webView?.context as? Activity)?.takeUnless { it.isFinishing }

    private fun handleAliPay(data: JSONObject) {
        val orderNo = data.optString("orderNo")
        if (orderNo.isEmpty()) return reportEmptyOrderNo()
        scope.launch {
            try {
                val response = post(data.optString("payInfoUrl"), orderNo)
                    ?: return@launch handleAliPay_1_3(this@MkPayBridge)
                val errorMsg = response.optString("errorMsg")
                if (errorMsg.isNotEmpty()) return@launch handleAliPay_1_2(this@MkPayBridge, errorMsg)
                val payInfo = response.optString("payInfo")
                if (payInfo.isEmpty()) return@launch handleAliPay_1_4(this@MkPayBridge)
                val activity = activityOrNull() ?: return@launch handleAliPay_1_1(this@MkPayBridge)
                val result = PayTask(activity).payV2(payInfo, true)
                val status = result["resultStatus"] ?: ""
                when (status) {
                    "9000" -> {
                        val check = post(data.optString("checkUrl"), orderNo)
                            ?: return@launch handleAliPay_1_6(this@MkPayBridge)
                        val checkMsg = check.optString("errorMsg")
                        if (checkMsg.isNotEmpty()) return@launch handleAliPay_1_5(this@MkPayBridge, checkMsg)
                        if (!check.has("status")) return@launch reportVerifyFailed()
                        handleAliPay_1_7(check.optInt("status"), this@MkPayBridge)
                    }
                    "6001" -> reportPayCancelled(result["memo"] ?: "")
                    else -> reportPayFailed(result["memo"] ?: "", status)
                }
            } catch (e: Exception) {
                handleAliPay_1_8(this@MkPayBridge, e)
            }
        }
    }

    private fun handleDouyinPay(data: JSONObject) {
        val orderNo = data.optString("orderNo")
        if (orderNo.isEmpty()) return reportEmptyOrderNo()
        scope.launch {
            try {
                val response = try {
                    post(data.optString("payInfoUrl"), orderNo)
                } catch (e: IOException) {
                    return@launch handleDouyinPay_1_2(this@MkPayBridge)
                } ?: return@launch handleDouyinPay_1_11(this@MkPayBridge)
                val errorMsg = response.optString("errorMsg")
                if (errorMsg.isNotEmpty()) return@launch handleDouyinPay_1_10(this@MkPayBridge, errorMsg)
                val payJson = response.optJSONObject("payInfo")
                if (payJson == null || payJson.length() == 0) return@launch reportEmptyPayInfo()
                val activity = activityOrNull() ?: return@launch handleDouyinPay_1_1(this@MkPayBridge)
                val payInfo = payJson.keys().asSequence().associateWith { payJson.optString(it) }
                @Suppress("UNCHECKED_CAST")
                val result = payResult(activity, payInfo) as Map<String, String>
                val resultCode = result["resultCode"] ?: ""
                val resultMsg = result["errorMsg"] ?: ""
                when (resultCode) {
                    "0" -> {
                        val check = post(data.optString("checkUrl"), orderNo) ?: return@launch reportEmptyResponse()
                        val checkMsg = check.optString("errorMsg")
                        if (checkMsg.isNotEmpty()) return@launch reportErrorMsg(checkMsg)
                        if (!check.has("status")) return@launch reportVerifyFailed()
                        handleDouyinPay_1_12(check.optInt("status"), this@MkPayBridge)
                    }
                    "4" -> reportPayCancelled(resultMsg)
                    else -> reportPayFailed(resultMsg, resultCode)
                }
            } catch (e: Exception) {
                handleDouyinPay_1_13(this@MkPayBridge, e)
            }
        }
    }

    /** Form POST of orderNo; an empty body gives null, an HTTP error throws IOException. */
    private fun post(url: String, orderNo: String): JSONObject? {
        val request = Request.Builder().url(url).post(FormBody.Builder().add("orderNo", orderNo).build()).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            val body = response.body?.string()
            return if (body.isNullOrEmpty()) null else JSONObject(body)
        }
    }

    private fun answer(result: JSONObject) {
        webView?.evaluateJavascript(callbackId + "(" + JSONObject.quote(result.toString()) + ")", null)
    }

    companion object {
        private val client = OkHttpClient()

        /** Starts the Douyin pay SDK's cashier with the pay params; it reports to the callback. */
        @JvmField
        var melreVanLauncher: ((Activity, Map<String, String>, IMelreVanResultCallback) -> Unit)? =
            { activity, payInfo, callback -> PayLauncher(activity, payInfo, callback, true, false).startPay() }

        @JvmStatic
        fun callbackErrorOnMain(errorMsg: String, bridge: MkPayBridge) {
            bridge.answer(JSONObject().put("status", 1).put("message", errorMsg))
        }

        @JvmStatic
        fun callbackSuccessOnMain(json: JSONObject, bridge: MkPayBridge) {
            bridge.answer(JSONObject().put("status", 0).put("data", json))
        }
    }
}
