package com.talvetra.quanquan.mk

import com.talvetra.quanquan.sdk_setup.SDKMkSetup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugins.DartSide

@RunWith(RobolectricTestRunner::class)
class MKConfigImplTest {
    /** The host config's UA settings and app key reach the MK web views' base user agent that Dart asks for. */
    @Test
    fun afterTheMkSetupTheBaseUserAgentIsBuiltFromTheHostConfig() {
        SDKMkSetup.init(RuntimeEnvironment.getApplication())
        val ua = DartSide().call("dev.flutter.pigeon.sdk_momokit.SDKMKGlobalApi.getBaseUserAgent", 9)!![0] as String
        assertTrue(ua, ua.startsWith("momoKit/1.0.0 momoWebView/1.0.0 android/2000(") && ua.contains(";appId/quanquan;"))
    }
}
