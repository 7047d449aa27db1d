package fdt

import android.content.Intent
import android.os.Looper
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import app.flow.ConfigManager
import app.ids.AppUtils
import app.repository.Repository
import app.util2.AppHelper
import app.util2.UrlUtils
import app.bridge.WorkerLimiter
import com.normelix.mk.business.base.ui.MKWebView
import com.normelix.mk.business.ui.MKWebCommonActivity
import com.talvetra.mmdns.MockDns
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import com.sun.net.httpserver.HttpServer
import org.java_websocket.WebSocket
import org.java_websocket.framing.Framedata
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The MK page's FDT login (TaskRunnable kind 1): the debugger's token check and the debug commands, with the debugger's socket on this machine. */
@RunWith(RobolectricTestRunner::class)
class FdtLoginTest {
    private val events = LinkedBlockingQueue<String>()
    private val port = ServerSocket(0).use { it.localPort }
    private val listening = java.util.concurrent.CountDownLatch(1)
    private val debugger = object : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) { events.add("open " + handshake.resourceDescriptor) }
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {}
        override fun onMessage(conn: WebSocket, message: String) { events.add(message) }
        override fun onError(conn: WebSocket?, ex: Exception) {}
        // The socket binds on the server's thread: a start returns once the debugger listens.
        override fun onStart() { listening.countDown() }
        override fun start() { super.start(); listening.await(5, TimeUnit.SECONDS) }
        override fun onWebsocketPing(conn: WebSocket, f: Framedata) { events.add("ping"); super.onWebsocketPing(conn, f) }
    }
    private val store get() = FdtManager.globalEventsLazy.value as Repository
    /** The FDT server's whitelist entries by mac; an unknown mac has none. */
    private val whitelist = HashMap<String, String>()
    /** The token submissions the FDT server received, and its reply to them. */
    private val submissions = LinkedBlockingQueue<String>()
    private var submitReply = "{}"
    private val fdtServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/whitelist") { ex ->
            val body = (whitelist[ex.requestURI.query.substringAfter("mac=")] ?: "{}").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        createContext("/submit") { ex ->
            submissions.add(ex.requestBody.bufferedReader().readText())
            val body = submitReply.toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }
    private lateinit var web: MKWebView

    @Before
    fun openPage() {
        val app = RuntimeEnvironment.getApplication()
        SDKMkSetup.init(app)
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"switch":{"mkFDTBridgeEnable":"1"}}}"""))
        store.tokens.clear()
        store.targets.clear()
        fdtServer.start()
        FdtManager.serverUrl = "http://127.0.0.1:${fdtServer.address.port}"
        AppHelper.socketClient = null
        val intent = Intent(app, MKWebCommonActivity::class.java).putExtra("param_start_url", "https://m.example/page")
        web = Robolectric.buildActivity(MKWebCommonActivity::class.java, intent).setup().get().webView
    }

    @After
    fun close() {
        fdtServer.stop(0)
        FdtManager.serverUrl = "https://fdt.example"
        AppHelper.socketClient?.closeBlocking()
        AppHelper.subscription?.dispose()
        UrlUtils.logOpen = false
        UrlUtils.logListener = null
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{}}"""))
    }

    /** The debugger AA:BB has a token and stands for [target]. */
    private fun onWhitelist(target: String) {
        store.tokens["AA:BB"] = "tok-1"
        store.targets["AA:BB"] = target
    }

    /** The page calls fdt.login; returns the last answer its callback got once [done] holds (or after 5 s). */
    private fun login(commands: String, mac: String = "AA:BB", done: () -> Boolean): String? {
        shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"fdt","action":"login","params":{"ip":"10.0.0.5","mac_address":"$mac","commands":$commands,"callback":"cb"}}""",
            "", JsPromptResult {})
        // One main-looper task at a time, so that an answer is seen before a later one replaces it.
        val main = shadowOf(Looper.getMainLooper())
        for (i in 0 until 100) {
            while (!main.isIdle) {
                main.runOneTask()
                if (done()) return shadowOf(web).lastEvaluatedJavascript
            }
            if (done()) break
            Thread.sleep(50)
        }
        return shadowOf(web).lastEvaluatedJavascript
    }

    @Test
    fun theDebuggersTokenIsSentOn() {
        store.tokens["AA:BB"] = "tok-1"
        val answer = login("[]") { shadowOf(web).lastEvaluatedJavascript?.contains("成功") == true }
        assertEquals("""{"target":"AA:BB","payload":"tok-1"}""", submissions.poll())
        assertTrue(answer, answer!!.contains("发送token凭证成功") && answer.contains("\\\"ec\\\":\\\"0\\\""))
    }

    @Test
    fun theFdtServersWhitelistEntryLogsIn() {
        whitelist["AA:BB"] = """{"token":"tok-9","target":"AA:BB"}"""
        val answer = login("[]") { shadowOf(web).lastEvaluatedJavascript?.contains("成功") == true }
        assertEquals("tok-9", JSONObject(submissions.poll()).getString("payload"))
        assertTrue(answer, answer!!.contains("发送token凭证成功") && answer.contains("\\\"ec\\\":\\\"0\\\""))
    }

    @Test
    fun aRefusedOrUnsentTokenFailsTheLogin() {
        store.tokens["AA:BB"] = "tok-1"
        submitReply = """{"em":"token已失效"}"""
        val refused = login("[]") { shadowOf(web).lastEvaluatedJavascript?.contains("失效") == true }
        assertTrue(refused, refused!!.contains("\\\"em\\\":\\\"token已失效\\\"") && refused.contains("\\\"ec\\\":\\\"1\\\""))
        FdtManager.serverUrl = "http://127.0.0.1:$port"
        val unsent = login("[]") { shadowOf(web).lastEvaluatedJavascript?.contains("发送token凭证失败") == true }
        assertTrue(unsent, unsent!!.contains("\\\"ec\\\":\\\"1\\\""))
    }

    /** The debugger's session starts once the token was sent: a refused login opens no socket, and each submission names the mac that logged in. */
    @Test
    fun theDebugSessionFollowsASuccessfulLoginOnly() {
        debugger.start()
        FdtManager.wsUrl = "ws://127.0.0.1:$port/ws"
        FdtManager.openWebViewDebug = false
        whitelist["AA:BB"] = """{"token":"tok-1","target":"dev-5"}"""
        whitelist["CC:DD"] = """{"token":"tok-2","target":"dev-6"}"""
        submitReply = """{"em":"token已失效"}"""
        login("""["androidDebug","ws"]""") { shadowOf(web).lastEvaluatedJavascript?.contains("失效") == true }
        // A session that the refusal did not stop would have looked up its target by now.
        Thread.sleep(300)
        ShadowLooper.idleMainLooper()
        assertTrue(AppHelper.socketClient == null && !FdtManager.openWebViewDebug)
        submitReply = "{}"
        login("""["ws"]""") { AppHelper.socketClient?.connected == true }
        assertEquals("open /ws?target=dev-5", events.poll(5, TimeUnit.SECONDS))
        login("[]", mac = "CC:DD") { submissions.size == 3 }
        assertEquals(listOf("AA:BB", "AA:BB", "CC:DD"), submissions.map { JSONObject(it).getString("target") })
        debugger.stop()
    }

    @Test
    fun anEmptyMacIsAParameterErrorAndOpensNoSession() {
        FdtManager.primarySession = null
        val answer = login("[\"ws\"]", mac = "") { shadowOf(web).lastEvaluatedJavascript?.contains("参数错误") == true }
        assertTrue(answer, answer!!.contains("\\\"ec\\\":\\\"3\\\""))
        assertNull(FdtManager.primarySession)
        assertNull(AppHelper.socketClient)
    }

    @Test
    fun aSecondLoginClosesTheFirstSession() {
        store.tokens["AA:BB"] = "tok-1"
        login("[]") { submissions.isNotEmpty() }
        val first = FdtManager.primarySession!!
        login("[]") { FdtManager.primarySession !== first }
        assertTrue(first.disposables.isDisposed && !FdtManager.primarySession!!.disposables.isDisposed)
    }

    @Test
    fun aDebuggerNotOnTheWhitelistIsRefused() {
        store.targets["AA:BB"] = "AA:BB"
        val answer = login("[]") { shadowOf(web).lastEvaluatedJavascript?.contains("失败") == true }
        assertTrue(answer, answer!!.contains("验证白名单失败:nothing kept for AA:BB") && answer.contains("\\\"ec\\\":\\\"2\\\""))
    }

    @Test
    fun theCommandsOpenDebuggingAndConnectToTheDebuggersSocket() {
        debugger.start()
        FdtManager.wsUrl = "ws://127.0.0.1:$port/ws"
        onWhitelist("AA:BB")
        login("""["androidDebug","log","DNS","ws"]""") { AppHelper.socketClient?.connected == true }
        assertEquals("open /ws?target=AA:BB", events.poll(5, TimeUnit.SECONDS))
        ShadowLooper.idleMainLooper()
        assertTrue(events.poll(5, TimeUnit.SECONDS)!!.contains("\"type\":\"deviceAdded\""))
        assertTrue(FdtManager.open && FdtManager.openWebViewDebug && UrlUtils.logOpen)
        assertEquals("10.0.0.5", MockDns.ipFor("local.m.example"))
        // A second ws command keeps the connected client and says so.
        val again = login("""["ws"]""") { shadowOf(web).lastEvaluatedJavascript?.contains("设备已连接") == true }
        assertTrue(again, again!!.contains("\\\"ec\\\":\\\"1\\\""))
        debugger.stop()
    }

    @Test
    fun theDebuggerRemovingTheDeviceEndsTheSession() {
        debugger.start()
        FdtManager.wsUrl = "ws://127.0.0.1:$port/ws"
        onWhitelist("AA:BB")
        login("""["ws"]""") { AppHelper.socketClient?.connected == true }
        val client = AppHelper.socketClient!!
        debugger.broadcast("""{"type":"removeDevice","data":{}}""")
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (AppHelper.socketClient == null) break
            Thread.sleep(50)
        }
        assertTrue(AppHelper.socketClient == null && (client.isClosing || client.isClosed))
        debugger.stop()
    }

    @Test
    fun pageErrorLinesGoToTheDebuggerOnceItAskedForLogs() {
        debugger.start()
        FdtManager.wsUrl = "ws://127.0.0.1:$port/ws"
        onWhitelist("AA:BB")
        login("""["log","ws"]""") { AppHelper.socketClient?.connected == true }
        // A plain console line is written only when MKAllowAllLogs is on; the error line goes out.
        val chrome = shadowOf(web).webChromeClient
        chrome.onConsoleMessage(ConsoleMessage("hello", "https://m.example/page", 1, ConsoleMessage.MessageLevel.LOG))
        chrome.onConsoleMessage(ConsoleMessage("[CL][WE]boom", "https://m.example/page", 2, ConsoleMessage.MessageLevel.ERROR))
        ShadowLooper.idleMainLooper()
        val line = generateSequence { events.poll(5, TimeUnit.SECONDS) }.filter { it.startsWith("{") }.map(::JSONObject)
            .first { it.optString("type") == "log" }
        assertEquals("js", line.getJSONObject("data").getString("source"))
        assertTrue(line.toString(), line.getJSONObject("data").getString("logMsg").endsWith("|js|web_error|[WE]boom"))
        debugger.stop()
    }

    @Test
    fun anEmptyOrUnknownTargetReportsCode2() {
        onWhitelist("")
        val answer = login("""["ws"]""") { shadowOf(web).lastEvaluatedJavascript?.contains("mac") == true }
        assertTrue(answer, answer!!.contains("mac地址为空") && answer.contains("\\\"ec\\\":\\\"2\\\""))
        store.targets.clear()
        val unknown = login("""["ws"]""") { shadowOf(web).lastEvaluatedJavascript?.contains("校验") == true }
        assertTrue(unknown, unknown!!.contains("校验token凭证失败:nothing kept for AA:BB") && unknown.contains("\\\"ec\\\":\\\"2\\\""))
    }

    /** Connects to the debugger's socket through the page's login, as the "ws" command does. */
    private fun connect() {
        debugger.start()
        FdtManager.wsUrl = "ws://127.0.0.1:$port/ws"
        onWhitelist("AA:BB")
        login("""["ws"]""") { AppHelper.socketClient?.connected == true }
    }

    /** Runs the main looper until [found] gives a value (up to 10 s). */
    private fun <T> until(found: () -> T?): T? {
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun onceConnectedTheDeviceSendsItsPagesAndAPingOnEachHeartbeat() {
        connect()
        login("""["log"]""") { UrlUtils.logOpen }
        shadowOf(web).webChromeClient.onReceivedTitle(web, "Shop")
        val beat = until { events.poll()?.takeIf { it.contains("\"type\":\"heartBeat\"") } }
        val pages = JSONObject(beat!!).getJSONObject("data").getJSONObject("pages")
        assertEquals(beat, "Shop", pages.getJSONObject(web.pageUuid).getString("title"))
        assertEquals("ping", until { events.poll()?.takeIf { it == "ping" } })
        debugger.stop()
    }

    @Test
    fun theDebuggersInjectAndWebDebugEventsAreHandledByType() {
        WorkerLimiter.registry.clear()
        connect()
        debugger.broadcast("""{"type":"injectScript","data":{"uuid":"page-1"}}""")
        debugger.broadcast("""{"type":"fdtEventMessage","data":{"event":"mwcDebug","bid":"1001","status":"1","source":"https://local.test/dev.js"}}""")
        assertEquals("https://local.test/dev.js", until { WorkerLimiter.registry["1001"] })
        assertTrue(FdtManager.injectedUuids.contains("page-1") && FdtManager.webDebugActive)
        assertEquals("Web容器调试已开启(1001)", ShadowToast.getTextOfLatestToast())

        debugger.broadcast("""{"type":"fdtEventMessage","data":{"event":"mwcDebug","bid":"1001","status":"0"}}""")
        until { if (WorkerLimiter.registry.containsKey("1001")) null else true }
        assertEquals("Web容器调试已关闭(1001)", ShadowToast.getTextOfLatestToast())
        debugger.broadcast("""{"type":"fdtEventMessage","data":{"event":"mwcDebug","bid":"0","status":"1","source":"x"}}""")
        assertEquals("无效的Web容器调试参数,请检查FDT调试项(bid)", until { ShadowToast.getTextOfLatestToast().takeIf { it.contains("bid") } })
        assertTrue(!FdtManager.webDebugActive)
        debugger.stop()
    }

    @Test
    fun aRefusedSocketIsToldAndAClosedOneStopsTheHeartbeat() {
        FdtManager.wsUrl = "ws://127.0.0.1:$port/ws"
        onWhitelist("AA:BB")
        login("""["ws"]""") { ShadowToast.showedToast("ws连接失败") }
        assertTrue(ShadowToast.showedToast("ws连接失败"))
        connect()
        until { AppHelper.subscription }
        debugger.stop()
        assertTrue(until { ShadowToast.getTextOfLatestToast().takeIf { it.startsWith("ws连接断开") } } != null)
        assertNull(AppHelper.subscription)
    }

    @Test
    fun authDeviceSendsThePagesParamsToTheDebugger() {
        connect()
        shadowOf(web).webChromeClient.onJsPrompt(web, "https://m.example/page",
            """{"module":"fdt","action":"authDevice","params":{"code":"c-7","callback":"cb"}}""", "", JsPromptResult {})
        ShadowLooper.idleMainLooper()
        val auth = generateSequence { events.poll(5, TimeUnit.SECONDS) }.filter { it.startsWith("{") }.map(::JSONObject)
            .first { it.optString("type") == "authDevice" }
        assertEquals("c-7", JSONObject(auth.getString("data")).getString("code"))
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("\\\"em\\\":\\\"ok\\\""))
        debugger.stop()
    }
}
