package app.share.wx

import android.content.Intent
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.UUID

/** Steps of a WeChat share request: the file handed over, the request's fields and its sending. */
object GotoError {
    /** The file's content URI from the app's file provider, readable by the WeChat app; null without a file. */
    fun toShareFile(metrics: RequestMetrics, file: File?): String? {
        file ?: return null
        val uri = FileProvider.getUriForFile(metrics.context, metrics.context.packageName + ".fileprovider", file)
        metrics.context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri.toString()
    }

    /** Scene (0 chat, 1 moments, 2 favourites) and title from the call; a fresh transaction id. */
    fun fillRequest(call: MethodCall, request: SendMessageToWX.Req, message: WXMediaMessage) {
        request.transaction = UUID.randomUUID().toString()
        request.scene = call.argument<Int>("scene") ?: 0
        message.title = call.argument<String>("title")
        request.message = message
    }

    /** Answers whether WeChat took the request; false when the app is not registered with WeChat. */
    fun sendRequest(result: MethodChannel.Result, request: SendMessageToWX.Req) {
        result.success(Listener2.api?.sendReq(request) ?: false)
    }
}
