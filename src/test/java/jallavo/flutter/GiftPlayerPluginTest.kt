package jallavo.flutter

import plugins.DartSide

import android.os.Looper
import com.momo.xeengine.gift.GiftSDKPreferences
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GiftPlayerPluginTest {
    private val api = "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayApi."
    private val events = "dev.flutter.pigeon.sdk_jallavo.SDKXEngineGiftPlayCallbacks."
    private val dart = DartSide()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun playedGiftIsPreparedThenFinished() {
        val prepared = dart.listen(events + "onDidPrepareToPlay", 14)
        val finished = dart.listen(events + "onDidFinishPlaying", 14)
        val gift = File(RuntimeEnvironment.getApplication().cacheDir, "rose").apply { mkdirs() }
        val id = dart.call(api + "createPlayer", 14, 300L, 400L)!![0]
        assertEquals(listOf(null), dart.call(api + "playGift", 14, id, SDKXEGiftObjectOptions(gift.path, false, mapOf("n" to "1"), null)))
        settle()
        assertEquals(listOf(id, gift.path), prepared.single())
        assertEquals(gift.path, finished.single()[1])
        assertEquals(listOf(false), dart.call(api + "isPlaying", 14, id))
    }

    @Test
    fun remoteGiftIsDownloadedByFlutterAndMissingPlayerIsAnError() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "remote.zip").apply { writeText("x") }
        val asked = mutableListOf<Any?>()
        dart.engine.dartExecutor.setDartMessageHandler(events + "downloadResource") { message, reply ->
            val codec = app.channel.PhotonMessageCodec(14)
            asked += codec.decodeMessage(message)
            reply.reply(codec.encodeMessage(listOf(SDKXEngineDownloadResourceResult(file.path, true))))
        }
        val failed = dart.listen(events + "onDidFailToPlay", 14)
        val finished = dart.listen(events + "onDidFinishPlaying", 14)
        val id = dart.call(api + "createPlayer", 14, 10L, 10L)!![0]
        dart.call(api + "playGift", 14, id, SDKXEGiftObjectOptions("https://cdn.example/g.zip", false, null, null))
        settle()
        assertEquals(listOf(listOf("https://cdn.example/g.zip")), asked)
        assertEquals("https://cdn.example/g.zip", finished.single()[1])
        assertEquals(file.path, JSONObject(finished.single()[2] as String).getString("path"))
        assertEquals(emptyList<Any>(), failed)
        assertEquals("PLAYER_NOT_FOUND", dart.call(api + "stopPlaying", 14, 999L)!![0])
        assertEquals(GiftSDKPreferences.getInstance().downloader?.javaClass?.simpleName, "ResourceDownloader")
    }
}
