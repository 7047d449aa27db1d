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
