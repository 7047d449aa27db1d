package app.coroutine

import android.content.Context
import app.context.AppContext
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ClearUsageRecordsJobTest {

    @Test
    fun removesOnlyPackageRecords() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        AppContext.sContext = app
        val prefs = app.getSharedPreferences("fep_package", Context.MODE_PRIVATE)
        prefs.edit().putString("pkg_record_a", "1").putString("other", "2").commit()
        ClearUsageRecordsJob().run()
        assertEquals(setOf("other"), prefs.all.keys)
    }
}
