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

@RunWith(RobolectricTestRunner.class)
public class SelfRenderPreloadTest {
    @Test
    public void aPreloadWithNoFillAnswersDartThatItFailed() {
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        engine.attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
        List<Object> replies = new ArrayList<>();
        MethodCall call = new MethodCall("preloadSelfRenderAd", Map.of("androidCodeId", "945"));
        engine.getDartExecutor().sendFromDart("flutter_unionad", StandardMethodCodec.INSTANCE.encodeMethodCall(call),
                reply -> replies.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Map.of("success", false, "message", "加载失败: no ad fill")), replies);
        assertTrue(SelfRenderAdCache.loading.isEmpty());
    }
}
