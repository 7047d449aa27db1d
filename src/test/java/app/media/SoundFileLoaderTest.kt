package app.media

import android.media.SoundPool
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import media.listener.SoundSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SoundFileLoaderTest {
    @Test
    fun remoteSoundIsDownloadedThenLoadedIntoThePool() {
        val sound = ByteArray(6000) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var downloaded = 0
        server.createContext("/s.ogg") { ex ->
            downloaded++
            ex.sendResponseHeaders(200, sound.size.toLong())
            ex.responseBody.write(sound)
            ex.close()
        }
        server.start()
        val manager = SoundPoolManager(SoundPoolHolder(SoundPool.Builder().build()))
        val remote = SoundSource("http://127.0.0.1:${server.address.port}/s.ogg", false)
        val local = SoundSource("file://" + File.createTempFile("local", ".ogg").path, true)
        try {
            SoundFileLoader(remote, manager, manager, 0L).load()
            SoundFileLoader(local, manager, manager, 0L).load()
        } finally {
            server.stop(0)
        }
        for (i in 0 until 100) {
            if (manager.holder.soundIds.size == 2) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, downloaded)
        assertEquals(setOf(remote.url, local.url), manager.holder.soundIds.keys)
        assertTrue(manager.holder.soundIds.values.all { it > 0 })
    }
}
