package app.pay

import app.core.CoreRegistry
import app.fep.grey.FepGreyState
import app.log.LogLevel
import app.log.LogModuleType
import app.offline.files.OfflineFileUtil
import app.update.AppConfig
import app.update.BridgeMessage
import app.update.UpdateState
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import network.RequestListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PayCoroutinesTest {

    @Test
    fun clearingABackupDropsTheDefaultTagFolderTheKeysBackupFilesAndItsArchive() = runBlocking {
        val root = File(RuntimeEnvironment.getApplication().cacheDir, "pkgs")
        CoreRegistry.configuration = AppPaths(root)
        val tagDir = OfflineFileUtil.getVersionDir("ab", "default").apply { mkdirs() }
        val backups = File(root, "backup").apply { mkdirs() }
        for (name in listOf("backup_abv2", "backup_abv1x", "backup_ab1v1", "backup_b")) File(backups, name).writeText("x")
        File(backups, "backup_abdir").mkdirs()
        val zip = OfflineFileUtil.getBundleZipFile("ab").apply { writeText("z") }

        ClearBackupCoroutine("ab", " ").invoke(this)

        assertFalse(tagDir.exists())
        assertFalse(zip.exists())
        assertEquals(listOf("backup_ab1v1", "backup_abdir", "backup_b"), backups.list()!!.sorted())
    }

    @Test
    fun aReportSendsTheGreyStateItFindsWhenItRuns() = runBlocking {
        val logged = ArrayList<String>()
        val listener = object : RequestListener {
            override fun onRequestStart(message: BridgeMessage?, newStatus: UpdateState) {}
            override fun onDataParsed(bid: String, previousState: AppConfig?, data: LinkedHashMap<*, *>?) {}
            override fun onRequestError(code: Int, message: String, error: Throwable?, data: Map<*, *>?, level: LogLevel, moduleType: LogModuleType) {
                logged.add(message)
            }
        }
        CoreRegistry.listenerBroadcaster.value.listeners.add(listener)
        val state = Ref.ObjectRef<FepGreyState>().apply { element = FepGreyState("u", 1) }
        val report = ReportCoroutine(BridgeMessage("g1", "2.x"), state)
        state.element = FepGreyState("u", 2, 5, isSameVersion = true)

        report.invoke(this)

        CoreRegistry.listenerBroadcaster.value.listeners.remove(listener)
        assertEquals(listOf("grey g1#2.x: state=2 local=5 same=true"), logged)
    }
}
