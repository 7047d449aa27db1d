package app.util

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import app.channel.ChatTypeV2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import plugins.DartSide

@RunWith(RobolectricTestRunner::class)
class CarrierChoiceTest {
    private val login = "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI."
    private val dart = DartSide()

    private fun sim(code: String) {
        val tm = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimOperator(code)
    }

    /** The carrier that the pre-login answer names (ChatTypeV2 code), after initSDK. */
    private fun carrierAfterInit(): Any? {
        dart.call(login + "initSDK", 0, "app-1")
        val reply = dart.post(login + "requestPreLogin", 0, 5.0)
        shadowOf(Looper.getMainLooper()).idle()
        return ((reply.single() as List<*>)[0] as List<*>)[1]
    }

    @Test
    fun initPicksTheCarrierOfTheSimAmongTheRegisteredOnes() {
        dart.call(login + "register", 0, "cm-id", "cm-key", ChatTypeV2.MOBILE, null)
        dart.call(login + "register", 0, "cu-id", "cu-key", ChatTypeV2.UNICOM, null)
        sim("46001")
        assertEquals(ChatTypeV2.UNICOM.code, carrierAfterInit())
    }

    @Test
    fun withoutCarrierCredentialsTheSimCodeDecidesAndUnknownCodesFindNone() {
        dart.call(login + "register", 0, "ct-id", "ct-key", ChatTypeV2.TELECOM, null)
        sim("46011")
        assertEquals(ChatTypeV2.TELECOM.code, carrierAfterInit())
        // 46007 names China Mobile only as the whole code, and mobile has no credentials here
        sim("46007")
        assertEquals("IllegalStateException", dart.call(login + "initSDK", 0, "app-1")!![0])
    }
}
