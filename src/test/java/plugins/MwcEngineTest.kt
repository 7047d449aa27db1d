package plugins

import app.bridge.MwcEngine
import app.bridge.ReportType
import app.bridge.ScriptType
import app.bridge.ValueUtils
import common.ErrorResult
import config.EngineConfig
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import net.jalvovia.CustomDns
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MwcEngineTest {
    private fun send(engine: app.bridge.ScriptBridge, type: ReportType, workerId: String): ErrorResult? {
        val done = CountDownLatch(1)
        var error: ErrorResult? = null
        engine.sendEvent(type, workerId, JSONObject().put("x", 7)) { error = it; done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return error
    }

    @Test
    fun initRunsScriptsAndWorkerEvents() {
        MwcEngine.initialize(RuntimeEnvironment.getApplication(), EngineConfig())
        MwcEngine.enabled = true
        val engine = MwcEngine.getInstance()
        assertEquals(42, engine.callFunction("var a = 20; a + 22", "calc.js"))

        engine.bind(ValueUtils("w1", ScriptType.JS,
            "global._workers = { trigger: function (e) { global.last = e.name + ':' + e.workerId + ':' + e.data.x; } };"), CustomDns())
        assertEquals(null, send(engine, ReportType.MESSAGE, "w1"))
        assertEquals("message:w1:7", engine.lookup("last"))
        assertEquals(1001, send(engine, ReportType.CLOSE, "w1")!!.code)
        assertEquals(1002, send(engine, ReportType.MESSAGE, "nobody")!!.code)
    }
}
