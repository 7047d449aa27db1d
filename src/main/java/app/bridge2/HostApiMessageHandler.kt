package app.bridge2

import app.bitmap.CommonUtils
import app.error.wrapError
import io.flutter.plugin.common.BasicMessageChannel

class HostApiMessageHandler(
    private val hostApi: HostApiImpl,
    private val operation: Int): BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (operation) {
            0 -> {
                var wrapped: List<Any?>
                try {
                    wrapped = listOf<Any?>(HostApiImpl.baseUrl.ifBlank { CommonUtils.buildUserAgent(null) })
                } catch (exception: Throwable) {
                    wrapped = wrapError(exception)
                }
                reply.reply(wrapped)
            }
            1 -> {
                val wrapped: List<Any?>
                try {
                    if (hostApi.userAgent.isBlank()) {
                        hostApi.userAgent = CommonUtils.buildUserAgent(null)
                    }
                    wrapped = listOf<Any?>(hostApi.userAgent)
                } catch (exception: Throwable) {
                    wrapped = wrapError(exception)
                }
                reply.reply(wrapped)
            }
            2 -> {
                val article = (message as List<Any?>).get(0) as String
                val wrapped: List<Any?>
                try {
                    if (!article.isBlank()) {
                        HostApiImpl.baseUrl = article
                    }
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = wrapError(exception)
                }
                reply.reply(wrapped)
            }
            else -> {
                val article = (message as List<Any?>).get(0) as List<String>
                val wrapped: List<Any?>
                try {
                    val urls = UrlWhitelist.urls
                    urls.clear()
                    urls.addAll(article)
                    wrapped = listOf<Any?>(null)
                } catch (exception: Throwable) {
                    wrapped = wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
