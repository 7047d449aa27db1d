/*
 * Handles one pigeon channel and forwards its messages to the provider, with op choosing the call:
 * 0 is subscribe, 1 is unsubscribe and any other value is dispatch. Arguments are read from a
 * positional list. The reply is [null] on success, or whatever AppContextHolder.wrapError builds
 * from a thrown Throwable.
 */
package app.flutter.globalevent

import appcontext.AppContextHolder
import io.flutter.plugin.common.BasicMessageChannel

internal class GlobalEventMessageHandler(
    private val api: SdkGlobalEventApiProvider,
    private val op: Int,
) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (op) {
            0 -> {
                // The casts run before the try, so a malformed message throws out of onMessage
                // instead of being wrapped into the reply.
                val n = message as List<*>
                val destinationEvent = n[0] as String
                val globalEventName = n[1] as String
                val eventSource = n[2] as EventSource
                val wrapped = try {

                    api.subscribe(destinationEvent, globalEventName, eventSource)
                    listOf(null)
                } catch (exception: Throwable) {
                    AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            1 -> {
                val n = message as List<*>
                val destinationEvent = n[0] as String
                val wrapped = try {

                    api.unsubscribe(destinationEvent)
                    listOf(null)
                } catch (exception: Throwable) {
                    AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            else -> {
                val n = message as List<*>
                val globalEventName = n[0] as String
                // This generic cast is unchecked, so the map's keys and values are not validated
                // here.
                val json = n[1] as Map<String, Any>
                val eventSource = n[2] as EventSource
                val wrapped = try {

                    api.dispatch(globalEventName, json, eventSource)
                    listOf(null)
                } catch (exception: Throwable) {
                    AppContextHolder.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
