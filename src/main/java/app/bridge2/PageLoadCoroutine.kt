package app.bridge2

import app.push.core.ExecutorProvider
import kotlinx.coroutines.withContext

suspend fun pageLoadCoroutine(
    platformView: MKPlatformView,
    namespace: String,
    method: String
): Unit {
    withContext(ExecutorProvider.getScheduler()) {
        runPageLoad(platformView, namespace, method)
    }
}

/** Tells Flutter's bridge of the page event through the view's JS bridge; a view without one sends nothing. */
private suspend fun runPageLoad(platformView: MKPlatformView, namespace: String, method: String) {
    platformView.jsBridge?.let { channelSendCoroutine(it, namespace, method, null) }
}
