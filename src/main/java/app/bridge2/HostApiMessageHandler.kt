/*
 * Answers Flutter host calls about the user agent and the allowed URL list, with one handler
 * instance per operation code. Every branch replies with a one-element list, or with the error
 * details from AppUtils when its body throws.
 */
package app.bridge2

import app.bitmap.CommonUtils
import app.ids.AppUtils
import io.flutter.plugin.common.BasicMessageChannel

class HostApiMessageHandler(
    private val hostApi: HostApiImpl,
    private val operation: Int): BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (operation) {
            0 -> {
                var wrapped: List<Any?>
                try {
                    // Operation 0 prefers the process-wide custom agent and falls back to the
                    // default one when it is blank.
                    wrapped = listOf<Any?>(HostApiImpl.customUserAgent.ifBlank { CommonUtils.getUserAgent(null) })
                } catch (exception: Throwable) {
                    wrapped = AppUtils.toErrorDetails(exception)
                }
                reply.reply(wrapped)
            }
            1 -> {
                var wrapped: List<Any?>
                try {
                    // Operation 1 caches the default agent in this host API's own field on first
                    // use and reuses it after that.
                    if (hostApi.userAgent.isBlank()) {
                        hostApi.userAgent = CommonUtils.getUserAgent(null)
                    }
                    wrapped = listOf<Any?>(hostApi.userAgent)
                } catch (exception: Throwable) {
                    wrapped = AppUtils.toErrorDetails(exception)
                }
                reply.reply(wrapped)
            }
            2 -> {
                val article = (message as List<Any?>).get(0) as String
                var wrapped: List<Any?>
                try {
                    // A blank value is ignored, so a custom agent, once set, cannot be cleared
                    // through this call.
                    if (!article.isBlank()) {
                        HostApiImpl.customUserAgent = article
                    }
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppUtils.toErrorDetails(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                val article = (message as List<Any?>).get(0) as List<String>
                var wrapped: List<Any?>
                try {
                    // Any other code replaces the shared list that shouldOverrideUrlLoading checks
                    // hosts against; an empty list clears it.
                    val urls = PendingList.items
                    urls.clear()
                    urls.addAll(article)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = AppUtils.toErrorDetails(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
