package app.pkg.cache

import app.core.CheckPolicy
import app.offline.files.OfflineFileUtil
import app.pay.SyncListener
import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PackageCacheTest {
    @Test
    fun aPackageLeftOnDiskIsServedFromItsNewestFolderWithItsConfigsVersion() {
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        // Two unpacked versions of a package from an earlier run, each with its config.json.
        val base = OfflineFileUtil.getVersionDir("pc1", "1.x")
        for (ts in listOf(9, 20)) File(base, "$ts").apply { mkdirs() }.resolve("config.json").writeText("""{"version":${ts + 100}}""")

        val entry = SyncListener.instance.checkBid("pc1", null, null, CheckPolicy.LOCAL_ONLY)!!
        assertEquals(File(base, "20").absolutePath, entry.getDirectory())
        assertEquals(120L, entry.getVersion())
        assertEquals(120L, entry.getConfig().getVersion())
    }
}
