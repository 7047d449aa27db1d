package com.talvetra.quanquan.platform

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.PayTask
import com.talvetra.quanquan.mkbridge.BridgeTask
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Alipay pay and auth for Flutter: "pay" and "auth" run the Alipay SDK off the main thread and answer
 * its result map on the main thread.
 */
object AlipayPlatformChannel {
    const val CHANNEL = "com.talvetra.quanquan/alipay"

    private var channel: MethodChannel? = null

    fun register(binaryMessenger: BinaryMessenger, activity: Activity) {
        channel = MethodChannel(binaryMessenger, CHANNEL).also { it.setMethodCallHandler(ActivityMethodCallHandler(activity, 0)) }
    }

    fun unregister() {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    @JvmStatic
    fun handleAlipayCall(activity: Activity, call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "pay" -> Thread(DeferredCall(false, activity, call.argument<String>("orderInfo") ?: "", result)).start()
            "auth" -> Thread(DeferredCall(true, activity, call.argument<String>("authInfo") ?: "", result)).start()
            else -> result.notImplemented()
        }
    }

    @JvmStatic
    fun runAuthOrPay(isAuth: Boolean, activity: Activity, info: String, result: MethodChannel.Result) {
        val answer: Map<String, String> = try {
            if (isAuth) AuthTask(activity).authV2(info, true) else PayTask(activity).payV2(info, true)
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post(BridgeTask(3, result, e))
            return
        }
        Handler(Looper.getMainLooper()).post(BridgeTask(2, result, HashMap(answer)))
    }

    @JvmStatic
    fun replySuccess(result: MethodChannel.Result, answer: HashMap<*, *>) = result.success(answer)

    @JvmStatic
    fun replyPayError(result: MethodChannel.Result, e: Exception) = result.error("ALIPAY_ERROR", e.message, null)
}
