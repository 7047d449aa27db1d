package callback

import appcontext.AppContextHolder
import io.flutter.plugin.common.BasicMessageChannel
import metrics.MetricsApiProvider
import metrics.NetworkMetricsPair

/**
 * Message handler of the network metrics host API. kind 14 is recordNetworkMetrics, the API's
 * only method: the message is [metrics], the reply [null] or the wrapped error.
 */
class CallbackAdapter(private val api: MetricsApiProvider, private val kind: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val metricsArg = (message as List<*>)[0] as NetworkMetricsPair
        val wrapped: List<Any?> = try {
            api.recordNetworkMetrics(metricsArg)
            listOf(null)
        } catch (e: Throwable) {
            AppContextHolder.wrapError(e)
        }
        reply.reply(wrapped)
    }
}
