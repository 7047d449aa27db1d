package com.talvetra.quanquan.platform

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The app's boot API that Dart calls on the platform side.
 */
interface APPAPI {
    fun initAPP()
    fun requestATTrackingPermission(): Boolean
    fun startObservingApplicationLifecycle()
    fun getChannelId(): String
    fun getOAID(): String
    fun initOAID()
    fun login(userId: String)
    fun logout()
    fun checkPurchase(productId: String): Boolean
    fun updateNotificationBadge(count: Long)
    fun areNotificationsEnabled(): Boolean

    companion object {
        val codec: MessageCodec<Any?> by lazy { StandardMessageCodec() }

        private val methods = listOf(
            "initAPP", "requestATTrackingPermission", "startObservingApplicationLifecycle", "getChannelId", "getOAID",
            "initOAID", "login", "logout", "checkPurchase", "updateNotificationBadge", "areNotificationsEnabled"
        )

        /** Sets [api] as the handler of each APPAPI channel; null clears them. */
        @JvmOverloads
        fun setUp(binaryMessenger: BinaryMessenger, api: APPAPI?, messageChannelSuffix: String = "") {
            val suffix = if (messageChannelSuffix.isNotEmpty()) ".$messageChannelSuffix" else ""
            methods.forEachIndexed { kind, method ->
                val channel = BasicMessageChannel(binaryMessenger, "dev.flutter.pigeon.app_boot.APPAPI.$method$suffix", codec)
                channel.setMessageHandler(if (api != null) APPAPIMessageHandler(api, kind) else null)
            }
        }

        private fun args(message: Any?): List<Any?> = message as List<Any?>

        fun handleInitAPP(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.initAPP(); null }

        fun handleRequestATTrackingPermission(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.requestATTrackingPermission() }

        fun handleStartObservingApplicationLifecycle(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.startObservingApplicationLifecycle(); null }

        fun handleGetChannelId(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.getChannelId() }

        fun handleGetOAID(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.getOAID() }

        fun handleInitOAID(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.initOAID(); null }

        fun handleLogin(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.login(args(message)[0] as String); null }

        fun handleLogout(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) = answer(reply) { api.logout(); null }

        fun handleCheckPurchase(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.checkPurchase(args(message)[0] as String) }

        fun handleUpdateNotificationBadge(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.updateNotificationBadge((args(message)[0] as Number).toLong()); null }

        fun handleAreNotificationsEnabled(api: APPAPI, message: Any?, reply: BasicMessageChannel.Reply<Any?>) =
            answer(reply) { api.areNotificationsEnabled() }
    }
}

/** Replies to a Pigeon host call with [call]'s value, or with the error list when it throws. */
internal fun answer(reply: BasicMessageChannel.Reply<Any?>, call: () -> Any?) {
    val wrapped: List<Any?> = try {
        APPBootAPI_gKt.wrapResult(call())
    } catch (exception: Throwable) {
        APPBootAPI_gKt.wrapError(exception)
    }
    reply.reply(wrapped)
}
