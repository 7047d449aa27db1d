package app.channel

import plugins.DartSide

import android.content.Context
import android.os.Looper
import android.telephony.TelephonyManager
import app.auth.LoginResult
import app.auth.OffNumberResult
import com.cosmos.authlib.AuthManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginPluginTest {
    private val login = "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI."
    private val dart = DartSide()

    @After
    fun noCarrier() = AuthManager.setTestResults(-1, null, null)

    @Test
    fun withoutCarrierInitFailsAndPreLoginIsNotSignedIn() {
        assertEquals("IllegalStateException", dart.call(login + "initSDK", 0, "app-1")!![0])
        assertEquals("IllegalStateException", dart.call(login + "initSDK", 0, "")!![0])
        val reply = dart.post(login + "requestPreLogin", 0, 5.0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ((reply.single() as List<*>)[0] as List<*>)[0])
    }

    /** Dart registers the carrier's app on a phone with that SIM and starts the login SDK. */
    private fun initOnSim(simOperator: String, appId: String, appKey: String, type: ChatTypeV2) {
        val tm = RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(tm).setSimOperator(simOperator)
        dart.call(login + "register", 0, appId, appKey, type, null)
        assertEquals(listOf(true), dart.call(login + "initSDK", 0, "app-1"))
    }

    @Test
    fun onAMobileSimGetAuthorizationIsAnsweredByTheMobileSdk() {
        initOnSim("46000", "cm-id", "cm-key", ChatTypeV2.MOBILE)
        val auth = dart.post(login + "getAuthorization", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false, 0, "200027", "not signed in", null, null, null), (auth.single() as List<*>)[0])
    }

    @Test
    fun onATelecomSimGetAuthorizationAnswersSuccessWithWhatThePreLoginLeft() {
        initOnSim("46003", "ct-id", "ct-key", ChatTypeV2.TELECOM)
        val preLogin = dart.post(login + "requestPreLogin", 0, 5.0)
        val auth = dart.post(login + "getAuthorization", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, ((preLogin.single() as List<*>)[0] as List<*>)[0])
        assertEquals(listOf(true, null), ((auth.single() as List<*>)[0] as List<*>).let { listOf(it[0], it[4]) })
    }

    @Test
    fun registeredCarrierGivesMaskedNumberAndToken() {
        AuthManager.setTestResults(2, OffNumberResult().apply { success = true; resultCode = "0"; securityPhone = "138****0000" },
            LoginResult().apply { success = true; resultCode = "0"; token = "tok"; accessCode = "ac" })
        dart.call(login + "openLog", 0, true)
        dart.call(login + "register", 0, "ct-id", "ct-key", ChatTypeV2.TELECOM, null)
        assertEquals(listOf(true), dart.call(login + "initSDK", 0, "app-1"))
        val config = AuthManager.getInstance().config
        assertEquals("ct-id", config.telecomAppId)
        assertTrue(config.debug)
        val preLogin = dart.post(login + "requestPreLogin", 0, 5.0)
        val auth = dart.post(login + "getAuthorization", 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, 2, "0", "", "138****0000"), (preLogin.single() as List<*>)[0])
        assertEquals(listOf(true, 2, "0", "", "tok", "ac", null), (auth.single() as List<*>)[0])
    }
}
