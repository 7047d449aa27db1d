package prisatra;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talvetra.quanquan.testing.DartSide;

import app.prisatra.PrisaTraFlutterApi;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MessageCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrisaTraPluginTest {
    private static final String HOST = "dev.flutter.pigeon.sdk_goto.PrisaTraHostApi.";

    @SuppressWarnings("unchecked")
    private final MessageCodec<Object> codec = (MessageCodec<Object>) (MessageCodec<?>) PrisaTraFlutterApi.Companion.getCodec();
    private FlutterEngine engine;
    private DartSide dart;

    @Before
    public void attach() {
        Application app = RuntimeEnvironment.getApplication();
        engine = new FlutterEngine(app);
        dart = new DartSide(engine.getDartExecutor());
    }

    @After
    public void detach() {
        engine.destroy();
    }

    private Object call(String method, Object arg) {
        return dart.send(HOST + method, codec, Collections.singletonList(arg));
    }

    @Test
    public void gotoActionsAreRegisteredListedAndRemoved() {
        GotoData home = new GotoData(GotoSource.INAPP, "home", "1");
        GotoData feed = new GotoData(GotoSource.DEEPLINK, "feed", "2");

        assertEquals(Collections.singletonList(null), call("registerGotoAction", home));
        call("registerGotoAction", feed);
        call("registerGotoAction", home);
        assertEquals(Collections.singletonList(List.of(home, feed, home)), dart.send(HOST + "getRegisteredGotoActions", codec, null));

        assertEquals(Collections.singletonList(null), call("unregisterGotoAction", "home"));
        assertEquals(Collections.singletonList(List.of(feed)), dart.send(HOST + "getRegisteredGotoActions", codec, null));
    }

    @Test
    public void executeNativeGotoAnswersSuccess() {
        Object reply = call("executeNativeGoto", new GotoData(GotoSource.NOTIFICATION, "chat", "3"));

        assertEquals(Collections.singletonList(new GotoResult(true, null, null)), reply);
    }

    @Test
    public void detachingClearsTheChannels() {
        engine.destroy();

        assertEquals(null, call("getRegisteredGotoActions", null));
    }
}
