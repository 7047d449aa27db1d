package app.init.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selfrender.SelfRenderAdCache;

/** Dart's calls on the ad plugin's channel, answered on the activity's UI thread. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdPluginTest {
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());

    private List<Object> call(String method, Object args) {
        return call("flutter_unionad", method, args);
    }

    private List<Object> call(String channel, String method, Object args) {
        engine.attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
        List<Object> replies = new ArrayList<>();
        engine.getDartExecutor().sendFromDart(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)),
                reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply)));
        shadowOf(Looper.getMainLooper()).idle();
        return replies;
    }

    @Test
    public void registerAnswersTrueOnceTheSdkIsSetUp() {
        assertEquals(List.of(true), call("register", Map.of("androidAppId", "5001")));
    }

    @Test
    public void aPreloadWithNoFillAnswersDartThatItFailed() {
        List<Object> replies = call("preloadSelfRenderAd", Map.of("androidCodeId", "945"));
        assertEquals(List.of(Map.of("success", false, "message", "加载失败: no ad fill")), replies);
        assertTrue(SelfRenderAdCache.loading.isEmpty());
    }

    @Test
    public void videoLoadsWithNoFillTellDartOnTheAdEvents() {
        String adEvents = "com.gstory.flutter_unionad/adevent";
        List<Object> events = new ArrayList<>();
        engine.getDartExecutor().setDartMessageHandler(adEvents, (message, reply) -> events.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message)));
        call(adEvents, "listen", null);
        assertEquals(List.of(true), call("loadRewardVideoAd", Map.of("androidCodeId", "951")));
        assertEquals(List.of(true), call("loadFullScreenVideoAdInteraction", Map.of("androidCodeId", "952")));
        call(adEvents, "cancel", null);
        assertEquals(List.of(Map.of("adType", "rewardAd", "onAdMethod", "onFail", "error", "20001 no ad fill"),
                Map.of("adType", "fullScreenVideoAdInteraction", "onAdMethod", "onFail", "error", "20001 , no ad fill")), events);
    }
}
