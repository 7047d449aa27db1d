package app.core

import app.coroutine.PackageVerData
import app.coroutine.PackageVerRecord
import app.offline.files.OfflineFileUtil
import app.pay.AppPaths
import app.pkg.model.GotoData
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheFileRegisterTest {

    @Test
    fun dropsTheVersionFolderItsCacheEntryAndItsUsageRecord() = runBlocking {
        CoreRegistry.configuration = AppPaths(File(RuntimeEnvironment.getApplication().cacheDir, "pkgs"))
        val dir = OfflineFileUtil.getTimestampFile(42, "c1", "1.x")
        File(dir, "index.html").apply { parentFile!!.mkdirs() }.writeText("x")
        val entry = CoreRegistry.getPackageCache().getOrCreateEntry(GotoData("c1", "1.x", null))
        CoreRegistry.packageRecorder.recordFor("c1").verData["1.x"] =
            PackageVerData().apply { fullVers["42"] = PackageVerRecord(42, 1); fullVers["43"] = PackageVerRecord(43, 1) }
        entry.update(42, dir.path, null)

        CacheFileRegister(dir.path, "c1", "1.x").invoke(this)

        assertFalse(dir.exists())
        assertNull(entry.getDirectory())
        assertEquals(setOf("43"), CoreRegistry.packageRecorder.recordFor("c1").verData["1.x"]!!.fullVers.keys)
    }
}
