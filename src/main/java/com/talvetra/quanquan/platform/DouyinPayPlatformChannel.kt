package com.talvetra.quanquan.platform

import android.app.Activity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Douyin pay for Flutter: "isDouyinInstalled" tells whether a Douyin app can take the payment; "pay" needs
 * the Douyin cashier, which is not in this build yet, so it answers UNAVAILABLE.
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
            "pay" -> result.error("UNAVAILABLE", "Douyin cashier is not available", null)
            else -> result.notImplemented()
        }
    }

    private fun isDouyinInstalled(activity: Activity): Boolean =
        DOUYIN_PACKAGES.any { activity.packageManager.getLaunchIntentForPackage(it) != null }
}
