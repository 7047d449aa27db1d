/*
 * Holds the message channels and the engine a native container uses to talk to Flutter, all
 * assigned from outside through public fields. Each send method wraps its values in a map keyed by
 * the container's uniqueId and does nothing while the matching channel is unset.
 */
package app.flutter.bridge

import app.container.ListenerRegistry
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel
import io.flutter.plugin.common.BasicMessageChannel

class FlutterChannelBridge {
    @JvmField
    var loadChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var reloadChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var stopChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var navigateChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var inputChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var eventChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var callbackChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var historyChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var releaseChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var sizeChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var titleChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var urlChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var visibilityChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var touchChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var keyChannel: BasicMessageChannel<Any?>? = null
    @JvmField
    var focusChannel: BasicMessageChannel<Any?>? = null
    /**
     * Needed by resetPlatformViews; while it is null the reset is skipped but the release message
     * is still sent.
     */
    @JvmField
    var engine: FlutterEngine? = null

    /**
     * 没有已附着的容器时重置PlatformViews通道，然后通知Flutter侧
     */
    fun resetPlatformViews(uniqueId: String) {
        // An element whose get() returns null counts as detached; one attached container is enough
        // to skip the reset.
        var isUseful = false
        ListenerRegistry.containers.forEach {
            if (it.get()?.isAttached() == true) {
                isUseful = true
            }
        }
        if (!isUseful) {
            val flutterEngine = engine
            if (flutterEngine != null) {
                try {
                    val manager = flutterEngine.platformViewsController
                    // Reflection swaps the engine's private PlatformViewsChannel for a fresh one
                    // on the same dart executor and reattaches the existing handler to it; a
                    // missing field or failed access is printed and the release message is still
                    // sent.
                    val channelField = manager.javaClass.getDeclaredField("platformViewsChannel")
                    channelField.isAccessible = true // 修改修饰符
                    val newInstance = PlatformViewsChannel(flutterEngine.dartExecutor)
                    channelField.set(manager, newInstance)

                    val handlerField = manager.javaClass.getDeclaredField("channelHandler")
                    handlerField.isAccessible = true // 修改修饰符
                    val handler = handlerField.get(manager)
                    newInstance.setPlatformViewsHandler(handler as? PlatformViewsChannel.PlatformViewsHandler)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        releaseChannel?.send(mapOf("uniqueId" to uniqueId))
    }

    /**
     * 向Flutter侧发送历史记录
     */
    fun sendHistory(uniqueId: String, history: List<Any?>) {
        historyChannel?.send(
            mapOf(
                "uniqueId" to uniqueId,
                "history" to history
            )
        )
    }

    /**
     * 向Flutter侧发送消息，收到回复后执行回调
     */
    fun sendCallback(uniqueId: String, callback: (() -> Unit)?) {
        // The reply handler fires when Flutter answers; with no callbackChannel set, callback is
        // never invoked.
        callbackChannel?.send(mapOf("uniqueId" to uniqueId)) { callback?.invoke() }
    }

    /**
     * 向Flutter侧发送事件
     */
    fun sendEvent(uniqueId: String, name: String?, args: Map<*, *>?) {
        eventChannel?.send(mapOf(
            "uniqueId" to uniqueId,
            "name" to name,
            "args" to args
        ))
    }
}
