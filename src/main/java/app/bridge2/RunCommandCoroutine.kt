/*
 * Moves the Flutter bridge call onto ExecutorProvider's scheduler and returns
 * channelSendCoroutine's Boolean result.
 */
package app.bridge2

import app.push.core.ExecutorProvider
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun runCommandCoroutine(
    platformView: MKWebBridge,
    namespace: String,
    method: String,
    args: JSONObject?
): Boolean =
    withContext(ExecutorProvider.getScheduler()) {
        channelSendCoroutine(platformView, namespace, method, args)
    }
