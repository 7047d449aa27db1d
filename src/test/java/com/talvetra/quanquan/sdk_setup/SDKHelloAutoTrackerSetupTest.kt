package com.talvetra.quanquan.sdk_setup

import com.talvetra.quanquan.platform.AppApiImpl
import http.HttpClient
import http.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import service.DeviceInfoProvider
import tracker.ApiRegistry

@RunWith(RobolectricTestRunner::class)
class SDKHelloAutoTrackerSetupTest {
    @Test
    fun initAppRegistersAndStartsTheTracker() {
        val app = RuntimeEnvironment.getApplication()
        AppApiImpl(app).initAPP()

        val tracker = ApiRegistry.instances[app]!!
        assertTrue(tracker.started && tracker.autoTrack)
        val client = ServiceLocator.get(HttpClient::class.java) as HttpClient
        assertSame(MomoRequestBridger.INSTANCE, client)
        assertEquals(SDKConfig.HelloAutoTracker.INSTANCE.getGetElementUrl(), client.getElementUrl())
        assertEquals("-1", (ServiceLocator.get(DeviceInfoProvider::class.java) as DeviceInfoProvider).getGuestId())
    }
}
