package com.talvetra.quanquan.sdk_setup

import android.app.Activity
import app.task3.AppGlobals
import app.task3.LogFlushes
import com.talvetra.quanquan.platform.AppApiImpl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
}
