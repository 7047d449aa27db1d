package app.flow

import app.di.Dependencies
import com.talvetra.quanquan.platform.AppApiImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import network.NetworkClient
import observers.ObserverHub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The config the MK setup fetches (Dependencies' event hub client and request params): applied, then saved to disk. */
@RunWith(RobolectricTestRunner::class)
class ConfigFetchTest {
    @Test
    fun aConfigThatMustBeAppliedIsPutInForceAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        Dependencies.initialized.set(false)
        AppApiImpl(app).initAPP()
        runBlocking { ConfigManager.instance.fetchJob?.join() }
        val body = """{"data":{"hash":"fresh","need_update":1,"switch":{}}}"""
        val asked = mutableListOf<String>()
        Dependencies.eventHub = ObserverHub(object : NetworkClient {
            override fun postRequest(url: String, headers: MutableMap<Any?, Any?>?, params: MutableMap<Any?, Any?>) = body.also { asked.add(url) }
            override fun downloadFile(url: String, to: File, h: MutableMap<Any?, Any?>?, p: MutableMap<Any?, Any?>?) = false
        })
        runBlocking { ConfigManager.instance.poll(1) }
        assertEquals(listOf("https://fep.config-service.example/v4/config/ext/getWebConfig"), asked)
        assertEquals("fresh", ConfigManager.instance.configuration.get()?.hash)
        val saved = File(app.filesDir, "mk_config.json")
        val deadline = System.currentTimeMillis() + 5_000
        while ((!saved.exists() || saved.readText() != body) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(body, saved.readText())
    }
}
