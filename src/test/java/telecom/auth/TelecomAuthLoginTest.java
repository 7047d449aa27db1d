package telecom.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.auth.AuthConfig;
import app.auth.AuthProvider;
import app.auth.LoginResult;
import app.auth.OffNumberResult;
import app.channel.ChatTypeV2;
import cn.com.chinatelecom.account.api.CtAuth;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugins.DartSide;

@RunWith(RobolectricTestRunner.class)
public class TelecomAuthLoginTest {
    private final OffNumberResult[] number = new OffNumberResult[1];
    private final LoginResult[] login = new LoginResult[1];

    @After
    public void reset() {
        CtAuth.setPreLoginAnswerForTest(null);
    }

    private AuthProvider preLogin() {
        AuthConfig config = new AuthConfig();
        config.context = RuntimeEnvironment.getApplication();
        config.appId = "app";
        config.telecomAppId = "ct-id";
        config.telecomAppKey = "ct-key";
        config.timeout = 3000;
        AuthProvider provider = new TelecomAuthLogin();
        assertEquals(2, provider.init(config));
        provider.offerNumber(result -> number[0] = result);
        shadowOf(Looper.getMainLooper()).idle();
        return provider;
    }

    @Test
    public void dartsPreLoginOnATelecomSimAsksTheTelecomSdk() {
        String login = "dev.flutter.pigeon.sdk_cosmos_login.SDKCosmosLoginAPI.";
        DartSide dart = new DartSide();
        dart.call(login + "register", 0, "ct-id", "ct-key", ChatTypeV2.TELECOM, null);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46011");
        dart.call(login + "initSDK", 0, "app-1");
        List<Object> reply = dart.post(login + "requestPreLogin", 0, 5.0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, ChatTypeV2.TELECOM.getCode(), "-1", "not signed in"), ((List<?>) ((List<?>) reply.get(0)).get(0)).subList(0, 4));
    }

    @Test
    public void aSignedInSimGivesTheMaskedNumberThenTheToken() {
        CtAuth.setPreLoginAnswerForTest("{\"result\":0,\"data\":{\"accessCode\":\"ac\",\"gwAuth\":\"gw\",\"number\":\"189****0000\"}}");
        AuthProvider provider = preLogin();
        assertTrue(number[0].success);
        assertEquals("189****0000", number[0].securityPhone);

        provider.loginAuth(result -> login[0] = result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login[0].success);
        assertEquals("gw", login[0].token);
        Map body = provider.getRequestBodyMap();
        assertEquals("ac", body.get("access_code"));
        assertEquals("gw", body.get("auth_code"));
        assertEquals("app", body.get("appid"));
    }
}
