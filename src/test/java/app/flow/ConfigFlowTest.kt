package app.flow

import app.cache2.CacheClearHandler
import app.core.holder.SdkHolder
import app.di.Dependencies
import app.log.LogLevel
import app.log.LogModuleType
import appstate.AppState
import kotlinx.coroutines.runBlocking
import managerlistener.ManagerListenerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigFlowTest {
    private val heard = ArrayList<String>()
    private val listener = object : ManagerListenerApi {
        override fun onManagerChanged(manager: ConfigManager, force: Boolean, type: Int) { heard.add("$force/$type") }
        override fun onEvent(templateId: String?, key: String, data: Any?) {}
        override fun onLogError(code: Int, message: String, e: Throwable?, map: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
    }

    @After
    fun tearDown() {
        Dependencies.listenerBroadcaster.listeners.clear()
        AppState.isInBackground = false
    }

    @Test
    fun initTellsEachConfigListenerOfTheRequestedRefresh() = runBlocking {
        Dependencies.listenerBroadcaster.listeners.add(listener)
        InitConfigCoroutine(ConfigManager(), true, 2).run()
        assertEquals(listOf("true/2"), heard)
    }

    @Test
    fun pollingInBackgroundFetchesNothing() = runBlocking {
        val manager = ConfigManager()
        manager.fetchUrl = "http://localhost:1/config"
        AppState.isInBackground = true
        PollingCoroutine(manager).run()
        assertFalse(manager.inProgress.get())
    }

    @Test
    fun startFlowRunsTheActionOnlyWhenThereIsOne() = runBlocking {
        val manager = ConfigManager()
        assertNull(startFlow(manager))
        var ran = false
        manager.action = ConfigAction { ran = true }
        assertEquals(Unit, startFlow(manager))
        assertTrue(ran)
    }

    @Test
    fun configChangeClearsTheConsoleBuffer() {
        SdkHolder.consoleSink.value.buffer.add("old line")
        Dependencies.listenerBroadcaster.listeners.add(CacheClearHandler())
        ConfigManager.updateState(ConfigManager(), 1, 1)
        assertTrue(SdkHolder.consoleSink.value.buffer.isEmpty())
    }
}
