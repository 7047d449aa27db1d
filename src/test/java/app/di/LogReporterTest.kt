package app.di

import app.composite.CompositeObserver
import app.events.ListenerBroadcaster
import app.flow.ConfigManager
import app.log.LogLevel
import app.log.LogModuleType
import com.talvetra.quanquan.platform.AppApiImpl
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import network.NetworkClient
import observers.ObserverHub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The config module's log (Dependencies.logger through LogReporter) reaches the hub's observers by the MK setup's manager listener. */
@RunWith(RobolectricTestRunner::class)
class LogReporterTest {
    @Test
    fun aFailedConfigFetchIsLoggedToTheHubsObservers() {
        Dependencies.listenerBroadcaster.listeners.clear()
        Dependencies.initialized.set(false)
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        runBlocking { ConfigManager.instance.fetchJob?.join() }
        val logged = mutableListOf<String>()
        val observer = object : CompositeObserver {
            override fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
                logged.add("$moduleType $level $message ${e?.message}")
            }
            override fun onLog(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
            override fun onRequestError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
        }
        val hub = ObserverHub.instance.observers as ListenerBroadcaster
        hub.listeners.add(observer)
        Dependencies.eventHub = ObserverHub(object : NetworkClient {
            override fun postRequest(url: String, headers: MutableMap<Any?, Any?>?, params: MutableMap<Any?, Any?>): String = throw IOException("offline")
            override fun downloadFile(url: String, to: File, h: MutableMap<Any?, Any?>?, p: MutableMap<Any?, Any?>?) = false
        })
        try {
            runBlocking { ConfigManager.instance.poll(1) }
        } finally {
            hub.listeners.remove(observer)
        }
        assertEquals(listOf("config ERROR offline offline"), logged)
    }
}
