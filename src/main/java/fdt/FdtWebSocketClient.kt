/*
 * WebSocket client that logs its traffic and hands work off to other threads. Outgoing text is
 * posted to the main looper, while open, close, error and incoming-message handling is posted as
 * tasks through PushUtils.post2. The connected flag is set on open and cleared on close, and
 * CommandSubscriber reads it to decide whether to reuse this client or replace it.
 */
package fdt

import android.os.Handler
import android.os.Looper
import app.js.JsErrorType
import app.push.core.PushUtils
import app.util3.AppSdkHelper
import futures.TaskRunnable
import app.worker3.TaskRunner
import org.java_websocket.WebSocket
import org.java_websocket.client.WebSocketClient
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/**
 * 类描述：WebSocket 客户端
 */
class FdtWebSocketClient(serverUri: URI) :
    WebSocketClient(serverUri) {
    private val TAG = "FDTWebSocketClient"
    /**
     * The Handler is created on first use and bound to the main looper.
     */
    private val task by lazy { Handler(Looper.getMainLooper()) }
    var connected = false
    @JvmField
    var listener: FdtEventDispatcher? = null

    companion object {
        internal fun sendDirect(client: FdtWebSocketClient, s: String) {
            // This calls superSend, which goes straight to the library's send and skips the
            // posting override below.
            client.superSend(s)
        }
    }

    fun superSend(s: String) {
        super.send(s)
    }

    /**
     * Returns at once; the text is not transmitted during this call.
     */
    override fun send(text: String) {
        AppSdkHelper.logInfo(TAG, "send text:$text")
        task.post(TaskRunner(this, text, 5, false))
    }

    override fun onOpen(handshake: ServerHandshake) {
        AppSdkHelper.logInfo(TAG, "onOpen")
        connected = true

        PushUtils.post2(WsConnectTask(this, 1))
    }

    override fun onClose(code: Int, reason: String, remote: Boolean) {
        AppSdkHelper.logInfo(
            TAG,
            "onClose code:$code, reason:$reason,remote$remote "
        )
        // Cleared before posting, so a later "ws" command builds a new client instead of reusing
        // this one.
        connected = false
        PushUtils.post2(JsErrorType(this, code, 12))
    }

    override fun onMessage(s: String?) {
        AppSdkHelper.logInfo(TAG, "onMessage:$s")
        // Null messages are logged and then dropped.
        if (s != null) {
            PushUtils.post2(TaskRunnable(5, s, this))
        }
    }

    override fun onError(ex: Exception?) {
        AppSdkHelper.logInfo(TAG, "onError:$ex")
        PushUtils.post2(WsConnectTask(this, 0))
    }

    override fun onWebsocketPong(
        conn: WebSocket?,
        f: Framedata?
    ) {
        AppSdkHelper.logInfo(TAG, "onWebsocketPong")
        super.onWebsocketPong(conn, f)
    }

    override fun sendPing() {
        // Exceptions from the library ping are logged and not rethrown.
        try {
            AppSdkHelper.logInfo(TAG, "sendPing")
            super.sendPing()
        } catch (e: Exception) {
            AppSdkHelper.logError(TAG, "sendPing fail")
        }
    }

}
