package app.share.wx

import org.robolectric.RuntimeEnvironment
import android.content.Context
import android.net.Uri
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WxShareTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    /** Shares "hello" as a .txt file with a WeChat of the given support API; returns the request sent and the answer. */
    private fun share(supportApi: Int): Pair<SendMessageToWX.Req, Any?> {
        val sent = mutableListOf<BaseReq>()
        Listener2.api = object : IWXAPI {
            override fun getWXAppSupportAPI() = supportApi
            override fun sendReq(req: BaseReq) = sent.add(req)
        }
        var answer: Any? = null
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {}
            override fun notImplemented() {}
        }
        val call = MethodCall("shareFile", mapOf(
            "scene" to 1, "description" to "report",
            "source" to mapOf("schema" to 3, "source" to "hello".toByteArray(), "suffix" to ".txt")))
        runBlocking { shareMedia(call, RequestMetrics(context) { it }, result) }
        Listener2.api = null
        return Pair(sent.single() as SendMessageToWX.Req, answer)
    }

    @Test
    fun sharedBytesAreSavedAsAFileAndSentToTheChosenScene() {
        val (request, answer) = share(0)
        val file = File((request.message.mediaObject as WXFileObject).filePath)
        assertEquals(true, answer)
        assertEquals(1, request.scene)
        assertEquals("report", request.message.description)
        assertEquals("fluwxSharedData", file.parentFile!!.name)
        assertEquals(".txt", file.name.takeLast(4))
        assertEquals("hello", file.readText())
    }

    @Test
    fun aNewerWeChatGetsAContentUriOfTheAppsFileProvider() {
        val path = (share(654314752).first.message.mediaObject as WXFileObject).filePath
        assertEquals(listOf("content", "com.talvetra.quanquan.fileprovider"), Uri.parse(path).let { listOf(it.scheme, it.authority) })
        assertEquals("hello", context.contentResolver.openInputStream(Uri.parse(path))!!.reader().readText())
    }
}
