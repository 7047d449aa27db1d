package app.observable

import android.os.Looper
import app.source.RxSchedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CombinedSourceTest {
    private val heard = LinkedBlockingQueue<String>()
    private val observer = object : Observer {
        override fun onActive() { heard.add("active") }
        override fun onInactive() { heard.add("inactive") }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
    }

    @Test
    fun aReversedSourceTellsItsObserversTheOtherWayRoundOncePerChange() {
        val source = RelaySource()
        val reversed = CombinedSource(source)
        reversed.subscribe(observer)
        reversed.subscribe(observer)
        source.activate()
        source.activate()
        assertEquals("inactive", heard.poll(5, TimeUnit.SECONDS))
        assertFalse(reversed.active())
        source.deactivate()
        assertEquals("active", heard.poll(5, TimeUnit.SECONDS))
        assertTrue(reversed.active())
        assertEquals(null, heard.poll(200, TimeUnit.MILLISECONDS))
    }

    @Test
    fun observersThatAskForItAreToldOnTheMainThread() {
        val source = RelaySource().apply { activate() }
        val onMain = object : Observer, ActiveAware {
            override fun isActive() = true
            override fun onActive() { heard.add("main=" + (Looper.myLooper() == Looper.getMainLooper())) }
            override fun onInactive() {}
        }
        source.subscribe(onMain)
        assertEquals(null, heard.poll(100, TimeUnit.MILLISECONDS))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("main=true", heard.poll())
    }

    @Test
    fun theCombinedSourceIsActiveWhileTheAppIsInTheForeground() {
        val combined = CombinedSource()
        RxSchedulers.lifecycleSource.activate()
        waitFor { combined.active() }
        assertTrue(combined.active())
        RxSchedulers.lifecycleSource.deactivate()
        waitFor { !combined.active() }
        assertFalse(combined.active())
    }
}
