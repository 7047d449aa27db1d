package app.config2

import app.di.Dependencies
import app.flow.ConfigManager
import app.ids.AppUtils
import com.talvetra.quanquan.platform.AppApiImpl
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadConfigCoroutineTest {

    @Test
    fun theAppStartPutsTheSavedConfigInForce() {
        val app = RuntimeEnvironment.getApplication()
        app.filesDir.mkdirs()
        File(app.filesDir, "mk_config.json").writeText("""{"data":{"hash":"saved","switch":{}}}""")
        ConfigManager.instance.configuration.set(AppUtils.parseConfig("""{"data":{"hash":"old"}}"""))
        // The config setup runs once per process; this test's application sets it up again.
        Dependencies.initialized.set(false)
        AppApiImpl(app).initAPP()
        val deadline = System.currentTimeMillis() + 10_000
        while (ConfigManager.instance.configuration.get()?.hash != "saved" && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("saved", ConfigManager.instance.configuration.get()?.hash)
    }
}
