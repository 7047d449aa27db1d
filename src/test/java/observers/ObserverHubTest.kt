package observers

import app.di.Dependencies
import app.events.ListenerBroadcaster
import app.flow.ConfigManager
import app.log.LogLevel
import app.log.LogModuleType
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import java.io.File
import kotlinx.coroutines.runBlocking
import network.NetworkClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdklistener.SdkListener
import app.composite.CompositeObserver
import app.core.CoreRegistry
import app.core.holder.SdkHolder

@RunWith(RobolectricTestRunner::class)
class ObserverHubTest {
    /** The MK setup's manager listener hands a config put in force on to the observers of the hub. */
    @Test
    fun anAppliedConfigReachesTheHubsObservers() {
        // Each setup in this process added its own manager listener: start as the process's first.
        Dependencies.listenerBroadcaster.listeners.removeAll { it is ManagerEventListener }
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        runBlocking { ConfigManager.instance.fetchJob?.join() }
        val heard = mutableListOf<String>()
        val observers = ObserverHub.instance.observers as ListenerBroadcaster
        val observer = object : SdkListener {
            override fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int) { heard.add("${manager.current()?.hash} $force $type") }
            override fun onEvent(templateId: String?, key: String, data: Any?) {}
            override fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
        }
        observers.listeners.add(observer)
        Dependencies.eventHub = ObserverHub(object : NetworkClient {
            override fun postRequest(url: String, headers: MutableMap<Any?, Any?>?, params: MutableMap<Any?, Any?>) =
                """{"data":{"hash":"h2","switch":{}}}"""
            override fun downloadFile(url: String, to: File, h: MutableMap<Any?, Any?>?, p: MutableMap<Any?, Any?>?) = false
        })
        try {
            runBlocking { ConfigManager.instance.fetchConfig("https://fep.config-service.example/v4/config/ext/getWebConfig", 2) }
        } finally {
            observers.listeners.remove(observer)
        }
        assertEquals(listOf("h2 false 2"), heard)
    }

    /** A repeated setup warns on the config-sync and offline-package logs: both reach the hub's observers. */
    @Test
    fun theSetupsLogsReachTheHubsObservers() {
        (SdkHolder.lazyFirst.value as ListenerBroadcaster).listeners.removeAll { it is LogEventListener }
        CoreRegistry.listenerBroadcaster.value.listeners.removeAll { it is StatusEventListener }
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        val heard = mutableListOf<String>()
        val observers = ObserverHub.instance.observers as ListenerBroadcaster
        val observer = object : CompositeObserver {
            override fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
            override fun onLog(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) { heard.add("$moduleType $message") }
            override fun onRequestError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) { heard.add("$moduleType $message") }
        }
        observers.listeners.add(observer)
        try {
            SDKMkSetup.init(RuntimeEnvironment.getApplication())
        } finally {
            observers.listeners.remove(observer)
        }
        assertEquals(listOf("grey already setup, will ignore repeat setup", "offlinepkg Already setup, will ignore repeat setup"), heard)
    }
}
