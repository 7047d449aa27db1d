package app.update

import android.app.Activity
import app.composite.CompositeObserver
import app.core.CoreRegistry
import app.events.ListenerBroadcaster
import app.log.LogLevel
import app.log.LogModuleType
import app.pay.SyncListener
import com.talvetra.quanquan.platform.AppApiImpl
import kotlinx.coroutines.runBlocking
import lifecycle.AppLifecycleTracker
import observers.ObserverHub
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The offline-package updater the MK setup registers checks again when the app comes to the foreground; its log goes out through LogWriter. */
@RunWith(RobolectricTestRunner::class)
class PackageUpdaterTest {
    @Before
    fun startTheApp() {
        // The package setup, the lifecycle tracker and the log listeners are bound once per process: bind them to this test's application.
        app.di.Dependencies.initialized.set(false)
        AppLifecycleTracker.registered.set(false)
        AppLifecycleTracker.observers.removeAll { it is PackageUpdater }
        SyncListener.instance.isSetup.set(false)
        CoreRegistry.listenerBroadcaster.value.listeners.clear()
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
    }

    @Test
    fun comingToTheForegroundChecksForUpdates() {
        val logged = mutableListOf<String>()
        val observer = object : CompositeObserver {
            override fun onLogError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
            override fun onLog(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {}
            override fun onRequestError(code: Int, message: String, e: Throwable?, params: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
                if (moduleType == LogModuleType.offlinepkg) logged.add("$level $message")
            }
        }
        val hub = ObserverHub.instance.observers as ListenerBroadcaster
        hub.listeners.add(observer)
        try {
            Robolectric.buildActivity(Activity::class.java).setup()
            runBlocking { CoreRegistry.getUpdater().updateJob?.join() }
        } finally {
            hub.listeners.remove(observer)
        }
        assertEquals(listOf("INFO checkUpdate"), logged)
    }
}
