package com.talvetra.quanquan.platform

import android.app.Activity
import com.ss.android.melrevan.api.IMelreVanResultCallback
import com.talvetra.quanquan.mkbridge.MkPayBridge
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Douyin pay for Flutter: "isDouyinInstalled" tells whether a Douyin app can take the payment; "pay" runs the
 * Douyin cashier with the call's pay params and answers its result map (resultCode, errorMsg, extraParams).
 */
object DouyinPayPlatformChannel {
    const val CHANNEL = "com.talvetra.quanquan/douyin_pay"
    private val DOUYIN_PACKAGES = listOf("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.lite")

    private var channel: MethodChannel? = null

    fun register(binaryMessenger: BinaryMessenger, activity: Activity) {
        channel = MethodChannel(binaryMessenger, CHANNEL).also { it.setMethodCallHandler(ActivityMethodCallHandler(activity, 1)) }
    }

    fun unregister() {
        channel?.setMethodCallHandler(null)
        channel = null
    }

    @JvmStatic
    fun handleDouyinCall(activity: Activity, call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "isDouyinInstalled" -> result.success(isDouyinInstalled(activity))
            "pay" -> MkPayBridge.melreVanLauncher!!(activity, call.arguments()!!, IMelreVanResultCallback { result.success(it) })
            else -> result.notImplemented()
        }
    }

    private fun isDouyinInstalled(activity: Activity): Boolean =
        DOUYIN_PACKAGES.any { activity.packageManager.getLaunchIntentForPackage(it) != null }
}
