package app.util5

import app.context.AppContext
import app.util3.AppSdkHelper
import com.normelix.mk.core.jsbridge.JsBridgeCommandHandler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheFileDeleterTest {

    @Test
    fun deletesTheNamedCacheFileOfItsTypeOnly() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        AppContext.sContext = app
        AppSdkHelper.appContext = app
        val typeOne = JsBridgeCommandHandler.getCacheFile(app, "page.json", "1")!!.apply { writeText("a") }
        val typeTwo = JsBridgeCommandHandler.getCacheFile(app, "page.json", "2")!!.apply { writeText("b") }
        CacheFileDeleter("page.json", 0).deleteCache()
        assertFalse(typeOne.exists())
        assertTrue(typeTwo.exists())
    }
}
