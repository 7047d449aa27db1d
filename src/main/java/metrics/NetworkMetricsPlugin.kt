package metrics

import android.util.Log
import app.dalnevia.ResultCache
import app.media.MediaFocusHelper
import app.tasks.IndexedTask
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Registers the network metrics host API on the engine. Each record that the Dart side measures
 * is written to the log under "NetworkMetrics" and, as the app's own measured calls are, uploaded
 * while network metrics reporting is on.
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
        // Times count from the request's timestamp; a url that is no web address leaves the record's url empty.
        val cache = ResultCache().apply {
            urlPath = request.url.toHttpUrlOrNull()?.let { it.host + it.encodedPath }
            resultCode = response.statusCode.toString()
            totalStartTs = request.timestamp
            totalStart = request.timestamp
            totalEnd = request.timestamp + response.responseTime
            connectStart = request.timestamp
            connectEnd = request.timestamp + response.connectTime
            exception = response.errorMessage?.let { IOException(it) }
        }
        MediaFocusHelper.runSafely { IndexedTask.upload(IndexedTask.record(cache), request.url) }
    }
}
