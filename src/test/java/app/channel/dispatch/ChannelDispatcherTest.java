package app.channel.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.fusion.FusionBridge;
import com.talvetra.quanquan.MainApplication;
import com.talvetra.quanquan.testing.DartSide;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelDispatcherTest {
    @SuppressWarnings("unchecked")
    private final MessageCodec<Object> codec = (MessageCodec) StandardMessageCodec.INSTANCE;
    private DartSide dart;

    @Before
    public void start() {
        FusionBridge.INSTANCE.setInitialized(false);
        FusionBridge.INSTANCE.setLifecycleCallbacks(null);
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        dart = new DartSide(FusionBridge.channelBridge.engine.getDartExecutor());
    }

    @Test
    public void hostPageStackChannelsAnswerForUnknownPages() {
        Map<String, Object> page = new HashMap<>();
        page.put("uniqueId", "nope");
        page.put("history", Collections.singletonList("/a"));
        Map<String, Object> event = new HashMap<>();
        event.put("name", "loggedIn");

        assertEquals(false, dart.send("fusion_channel/host/destroy", codec, page));
        assertEquals(false, dart.send("fusion_channel/host/destroy", codec, Collections.emptyMap()));
        assertEquals(Collections.emptyList(), dart.send("fusion_channel/host/restore", codec, null));
        assertEquals(true, dart.send("fusion_channel/host/sync", codec, page));
        assertEquals(false, dart.send("fusion_channel/host/sync", codec, event));
        assertNull(dart.send("fusion_channel/host/dispatchEvent", codec, event));
    }
}
