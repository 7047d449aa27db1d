package metrics

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin

/**
 * Registers the network metrics host API on the engine. Each record that the Dart side measures
 * is written to the log under "NetworkMetrics".
 */
class NetworkMetricsPlugin : FlutterPlugin, MetricsApiProvider {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        NetworkMetricsHostApi.setUp(MetricsApiProvider.instance, binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        NetworkMetricsHostApi.setUp(MetricsApiProvider.instance, binding.binaryMessenger, null)
    }

    override fun recordNetworkMetrics(metrics: NetworkMetricsPair) {
        val request = metrics.request
        val response = metrics.response
        Log.i("NetworkMetrics", "${request.method} ${request.url} -> ${response.statusCode}, connect " +
            "${response.connectTime} ms, response ${response.responseTime} ms" +
            (response.errorMessage?.let { ", error $it" } ?: ""))
    }
}
