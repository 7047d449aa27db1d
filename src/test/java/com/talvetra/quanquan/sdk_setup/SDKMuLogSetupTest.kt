package com.talvetra.quanquan.sdk_setup

import android.app.Activity
import app.channel.PhotonMessageCodec
import app.fusion.FusionBridge
import app.task3.AppGlobals
import app.task3.LogBuffer
import app.task3.LogFlushes
import app.task3.SessionManager
import com.talvetra.quanquan.MainApplication
import com.talvetra.quanquan.platform.AppApiImpl
import com.talvetra.quanquan.testing.DartSide
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.FlutterEngineGroup
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.mulog.SdkMulogLogItems

@RunWith(RobolectricTestRunner::class)
class SDKMuLogSetupTest {
    @Before
    fun freshSession() = LogFlushes.freshSession()

    /** MULog's requester sends nothing while the app is in the background, and posts to the log server again once a page starts. */
    @Test
    fun theLogRequesterPostsOnlyWhileTheAppIsInTheForeground() {
        val server = MockWebServer().apply { enqueue(MockResponse().setBody("{\"ec\":0}")); start() }
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val requester = AppGlobals.initCallback
        val url = server.url("/log/upload").toString()
        val page = Robolectric.buildActivity(Activity::class.java).setup()
        page.pause().stop()
        assertNull(requester.requestPostData(url, mapOf("k" to "v"), byteArrayOf(1, 2)))
        page.start()
        assertEquals("{\"ec\":0}", requester.requestPostData(url, mapOf("k" to "v"), byteArrayOf(1, 2)))
        assertEquals(1, server.requestCount)
        assertEquals("v", server.takeRequest().getHeader("k"))
        server.shutdown()
    }

    /** Each of Dart's MULog calls (a content string or typed items, immediate or batched) gives a record that the requester posts. */
    @Test
    fun dartLogCallsArePostedByTheLogRequester() {
        FusionBridge.initialized = false // the app's start creates its engine once per process
        (RuntimeEnvironment.getApplication() as MainApplication).onCreate()
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val requester = AppGlobals.initCallback
        val posts = LogFlushes.capturePosts()
        val dart = DartSide(FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID)!!.dartExecutor)
        val items = SdkMulogLogItems(null, null, null, null, null, null, null, null, null, null, null, null, null, "home", null, null, null, null, null, null, null, null)
        val calls = mapOf("logImmediately" to "text", "log" to "text", "logItemsImmediately" to items, "logItems" to items)
        calls.forEach { (method, content) ->
            val reply = dart.send("dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.$method", PhotonMessageCodec(10), listOf("quanquan", method, "v", mapOf("k" to 1), content))
            assertEquals(listOf(null), reply)
        }
        val posted = HashSet<String>()
        while (posted.size < calls.size) posts.poll(5, TimeUnit.SECONDS)!!.getJSONArray("list").let { list ->
            for (i in 0 until list.length()) posted.add(list.getJSONObject(i).getString("action"))
        }
        assertEquals(calls.keys, posted)
        AppGlobals.initCallback = requester
    }

    /** Dart's logImmediately is posted at once, while a later log waits for the next batch flush. */
    @Test
    fun dartsImmediateLogIsPostedWithoutWaitingForTheBatchFlush() {
        FusionBridge.initialized = false
        (RuntimeEnvironment.getApplication() as MainApplication).onCreate()
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()
        val requester = AppGlobals.initCallback
        val posts = LogFlushes.capturePosts()
        (SessionManager.getInstance().uploadState as LogBuffer).queue.count = 60 // batch flush every 60 s
        val dart = DartSide(FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID)!!.dartExecutor)
        val send = { method: String -> dart.send("dev.flutter.pigeon.sdk_mulog.SdkMulogHostApi.$method", PhotonMessageCodec(10), listOf("quanquan", method, "v", null, "text")) }
        send("log") // the first record starts the flush task, which runs at once
        assertNotNull(posts.poll(10, TimeUnit.SECONDS))
        send("logImmediately")
        assertEquals("logImmediately", posts.poll(10, TimeUnit.SECONDS)!!.getJSONArray("list").getJSONObject(0).getString("action"))
        send("log")
        assertNull(posts.poll(1, TimeUnit.SECONDS))
        AppGlobals.initCallback = requester
    }
}
