/*
 * Completes pending JsBridge callbacks when a message's request state changes, using the key bid
 * followed by name. On Ready it reads the message data under the message's read lock, reports
 * success with that data, then removes the callback. On Failed it reports false with null and
 * removes it. Other states keep it registered, and data-parsed and error events are ignored.
 */
package com.normelix.mk.core.jsbridge

import app.error.toFailure
import app.log.LogLevel
import app.log.LogModuleType
import app.update.AppConfig
import app.update.BridgeMessage
import app.update.UpdateState
import app.util3.AppSdkHelper
import network.RequestListener
import kotlin.concurrent.read

/**
 * JsBridge 的异步回调处理器：状态变为就绪或失败时回调对应的回调并将其移除。
 */
class BridgeCallbackHandler(
    private val bridge: JsBridge
) : RequestListener {
    override fun onDataParsed(bid: String, config: AppConfig?, data: LinkedHashMap<*, *>?) = Unit

    override fun onRequestError(
        httpCode: Int,
        message: String,
        cause: Throwable?,
        extras: Map<*, *>?,
        level: LogLevel,
        moduleType: LogModuleType
    ) = Unit

    override fun onRequestStart(message: BridgeMessage, newStatus: UpdateState) {
        val name = message.name
        val bid = message.bid
        // Exceptions from the lookup or the callback are handed to toFailure instead of
        // propagating.
        runCatching {
            // If no callback is registered for this key, the return leaves onRequestStart at once.
            val cb = bridge.callbacks[bid + name] ?: return
            when (newStatus) {
                UpdateState.Ready -> {
                    val data = message.lock.read { message.data }
                    if (AppSdkHelper.debugEnabled) AppSdkHelper.logDebug("BridgeAsyncCallback", "onSuccess:$data")
                    cb.onResult(true, data)
                    // Removal runs only after onResult returns, so a throwing callback stays
                    // registered.
                    bridge.callbacks.remove(bid + name)
                }

                UpdateState.Failed -> cb.onResult(false, null).also {
                    bridge.callbacks.remove(bid + name)
                }

                else -> Unit
            }
        }.onFailure { e -> toFailure(e) }
    }
}
