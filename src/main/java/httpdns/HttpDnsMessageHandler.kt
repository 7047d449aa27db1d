/*
 * Serves Flutter basic-channel messages for the HTTP DNS API, and the fixed type decides what it
 * does. Type 1 casts the first argument to request data, passes it to the API's executor and turns
 * the asynchronous Result into a reply list. Every other type replies with a single null. Success
 * replies are one-element lists, and failures go through AppContextHolder.wrapError.
 */
package httpdns

import appcontext.AppContextHolder
import io.flutter.plugin.common.BasicMessageChannel
import shared.SDKHTTPDNSApi

// type selects which channel message this handler serves
@Suppress("UNCHECKED_CAST")
class HttpDnsMessageHandler(
    val api: SDKHTTPDNSApi,
    val type: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (type) {
            0 -> {
                val args = message as List<Any?>
                val callbackIdArg = args[0] as Long?
                val timeoutArg = args[1] as Long?
                val wrapped: List<Any?> = try {
                    listOf(null)
                } catch (e: Throwable) {
                    AppContextHolder.wrapError(e)
                }
                reply.reply(wrapped)
            }
            1 -> {
                val args = message as List<Any?>
                val requestDataArg = args[0] as HttpDnsRequestData
                // Each call of this callback sends one reply. A failure sends the wrapped error,
                // and a success sends the response as the only list element.
                val callback = { result: Result<HttpDnsResponseData> ->
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        reply.reply(AppContextHolder.wrapError(error))
                    } else {
                        val data = result.getOrThrow()
                        reply.reply(listOf(data))
                    }
                    Unit
                }
                val executor = api.executor
                // If no executor is set, the request fails at once through the same callback, so
                // the Dart side still gets an error reply instead of waiting.
                if (executor == null) {
                    callback(
                        Result.failure(
                            IllegalStateException("Request executor not set. Please call SdkHttpdnsPlugin.setCustomRequestExecutor() in your Application class.")
                        )
                    )
                } else {
                    executor.executeRequest(requestDataArg, callback)
                }
            }
            else -> {
                val wrapped: List<Any?> = try {
                    listOf(null)
                } catch (e: Throwable) {
                    AppContextHolder.wrapError(e)
                }
                reply.reply(wrapped)
            }
        }
    }
}
