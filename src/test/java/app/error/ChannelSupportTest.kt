package app.error

import com.talvetra.quanquan.platform.AppApiImpl
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelSupportTest {
    @Test
    fun channelIdComesFromTheApkComment() {
        val app = RuntimeEnvironment.getApplication()
        val apk = File.createTempFile("base", ".apk")
        ZipOutputStream(FileOutputStream(apk)).use {
            it.putNextEntry(ZipEntry("classes.dex"))
            it.setComment("""{"channel":"store_7","other":"x"}""")
        }
        app.applicationInfo.sourceDir = apk.path
        assertEquals("store_7", AppApiImpl(app).getChannelId())

        app.applicationInfo.sourceDir = File.createTempFile("plain", ".apk").path
        assertEquals("", AppApiImpl(app).getChannelId())
    }
}
