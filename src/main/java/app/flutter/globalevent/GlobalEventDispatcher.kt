/*
 * Bridges global events between a native EventBus and Flutter. Flutter's subscribe calls fill the
 * subscriptions map, which is keyed by source name and then by global event name, with the Flutter
 * event names to notify. dispatch wraps a name and payload in an MKEventManager.Event addressed to
 * the requested sources and posts it on the EventBus. Events the bus hands to onEvent are matched
 * against that map, and each matching Flutter event name is sent over a BasicMessageChannel. The
 * map is the state these paths share, and unsubscribe prunes it.
 */
package app.flutter.globalevent

import app.event.EventBus
import app.event.EventListener2
import com.normelix.mk.core.utils.globalevent.MKEventManager
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

/**
 * Set as localEvent on every event that dispatch posts, whatever source was requested.
 */
private const val dispatchOn = "native"

/**
 * pigeonRegistrar supplies the binary messenger and the channel-name suffix used for every send to
 * Flutter.
 */
internal class GlobalEventDispatcher(
    private val pigeonRegistrar: MessengerHolder,
) : SdkGlobalEventApiProvider, EventListener2 {
    // destination -> globalEventName -> subscribers
    private val subscriptions: MutableMap<String, MutableMap<String, MutableList<String>>> =
        mutableMapOf()

    companion object {
        // 将 EventSource 转换为对应的 MK 库源事件列表
        fun sourcesOf(source: EventSource): List<String> = when (source) {
            EventSource.NATIVE -> listOf("native")
            EventSource.MK -> listOf("mk")
            EventSource.LUA -> listOf("lua")
            EventSource.WEEX -> listOf("weex")
            // With ALL, a subscription is stored under all four names and a dispatch targets all
            // four.
            EventSource.ALL -> listOf("native", "mk", "lua", "weex")
        }
    }

    /**
     * The four registered names are the ones sourcesOf can return.
     */
    init {
        EventBus.getInstance().register(this, "mk")
        EventBus.getInstance().register(this, "native")
        EventBus.getInstance().register(this, "lua")
        EventBus.getInstance().register(this, "weex")

    }

    override fun onEvent(event: MKEventManager.Event) {
        // An event lacking destinations or a name is dropped, and a missing message is sent as an
        // empty map.
        val targetSources = event.destinationEvents ?: return
        val globalEventName = event.eventName ?: return
        val json = event.eventMessage ?: emptyMap<String, Any?>()
        // A destination subscribed under several of the target sources is sent the event once.
        val sent = mutableSetOf<String>()

        for (source in targetSources) {
            val destinationMap = subscriptions[source] ?: continue
            val listeners = destinationMap[globalEventName] ?: continue
            for (destinationEvent in listeners) {
                if (!sent.add(destinationEvent)) continue
                // The reply callback does nothing, so a failure reported by Flutter is not acted
                // on here.
                flutterOnGlobalEvent(
                    eventName = destinationEvent,
                    globalEventName = globalEventName,
                    json = json,
                ) { }
            }
        }
    }

    override fun subscribe(
        destinationEvent: String,
        globalEventName: String,
        source: EventSource,
    ) {
        if (destinationEvent.isEmpty() || globalEventName.isEmpty()) return
        // Subscribing the same pair twice adds nothing, because each list is checked before
        // adding.
        for (dest in sourcesOf(source)) {
            val destMap = subscriptions.getOrPut(dest) { mutableMapOf() }
            val subscribers = destMap.getOrPut(globalEventName) { mutableListOf() }
            if (!subscribers.contains(destinationEvent)) {
                subscribers.add(destinationEvent)
            }
        }
    }

    override fun unsubscribe(destinationEvent: String) {
        if (destinationEvent.isEmpty()) return
        // A destination event is removed from every global name under every source. Iterators are
        // used so that emptied lists and source maps can be deleted while the map is being walked.
        val destinationIterator = subscriptions.iterator()
        while (destinationIterator.hasNext()) {
            val destinationEntry = destinationIterator.next()
            val destMap = destinationEntry.value
            val globalIterator = destMap.iterator()
            while (globalIterator.hasNext()) {
                val globalEntry = globalIterator.next()
                val subscribers = globalEntry.value
                val removed = subscribers.remove(destinationEvent)
                if (removed && subscribers.isEmpty()) {
                    globalIterator.remove()
                }
            }
            if (destMap.isEmpty()) {
                destinationIterator.remove()
            }
        }
    }

    override fun dispatch(
        globalEventName: String,
        json: Map<String, Any?>,
        source: EventSource,
    ) {
        if (globalEventName.isEmpty()) return
        val event = MKEventManager.Event().apply {
            eventName = globalEventName
            localEvent = dispatchOn
            // onEvent reads these source names back as targetSources.
            destinationEvents = sourcesOf(source).toTypedArray()
            eventMessage = json
        }
        EventBus.getInstance().dispatch(event)
    }

    private fun flutterOnGlobalEvent(
        eventName: String,
        globalEventName: String,
        json: Map<String, Any?>,
        callback: (Result<Unit>) -> Unit
    ) {
        // For prefix "main" the name ends in "onGlobalEvent.main"; an empty prefix adds no suffix.
        val channelName =
            "dev.flutter.pigeon.sdk_global_event.SDKGlobalEventFlutterApi.onGlobalEvent${
                if (pigeonRegistrar.channelPrefix.isNotEmpty()) ".${pigeonRegistrar.channelPrefix}" else ""
            }"
        val channel = BasicMessageChannel<Any?>(
            pigeonRegistrar.messenger,
            channelName,
            MessengerHolder.`codec$delegate`.value as MessageCodec<Any?>
        )

        // The payload goes as a positional list: destination event name, global event name, then
        // the map.
        val message: List<Any?> = listOf(eventName, globalEventName, json)

        channel.send(message) { replay ->
            // A reply of two or more items is Dart's [code, message, details] error; a shorter list is success.
            if (replay is List<*>) {
                callback(if (replay.size > 1) Result.failure(PigeonException(replay[0] as String?, replay[1] as String?, replay.getOrNull(2) as String?)) else Result.success(Unit))
            } else {
                // Any reply that is not a list is passed to the callback as a failure.
                callback(Result.failure(ArithmeticException("Native return value type error")))
            }
        }
        return
    }
}
