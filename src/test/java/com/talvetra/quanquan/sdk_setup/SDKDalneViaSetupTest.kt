package com.talvetra.quanquan.sdk_setup

import app.dalnevia.ValueUtils
import com.talvetra.mmdns.MDDNSEntrance
import com.talvetra.quanquan.platform.AppApiImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SDKDalneViaSetupTest {
    @Test
    fun initAppStartsTheNetworkMetrics() {
        AppApiImpl(RuntimeEnvironment.getApplication()).initAPP()

        // The metrics hosts are served by HTTP-DNS and the SDK has its context.
        assertTrue(MDDNSEntrance.getInstance().useDNS("https://app-monitor.metrics.example/v1/monitor"))
        assertNotNull(ValueUtils.appContext)
    }
}
