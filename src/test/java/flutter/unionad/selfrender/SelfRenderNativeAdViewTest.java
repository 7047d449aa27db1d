package flutter.unionad.selfrender;

import static org.junit.Assert.assertEquals;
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

/** Dart creates the feed ad view through the factory that the ad plugin registers with the engine. */
@RunWith(RobolectricTestRunner.class)
public class SelfRenderNativeAdViewTest {
    private final FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());

    {
        engine.attachToActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private List<String> createView(int id, Map<String, Object> params) {
        return createView("com.gstory.flutter_unionad/SelfRenderNativeAdView", id, params);
    }

    private List<String> createView(String type, int id, Map<String, Object> params) {
        List<String> calls = new ArrayList<>();
        engine.getDartExecutor().setDartMessageHandler(type + "_" + id, (message, reply) -> {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
            calls.add(call.method + " " + call.arguments);
        });
        engine.getPlatformViewsController().createView(type, RuntimeEnvironment.getApplication(), id, params);
        return calls;
    }

    @Test
    public void aFeedAdWithNoFillTellsDartItFailed() {
        List<String> calls = createView(3, Map.of("androidCodeId", "945", "adId", "a1", "width", 300.0, "height", 200.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onFail no ad fill"), calls);
    }

    @Test
    public void aViewMadeDuringAPreloadWaitsForItThenLoadsItself() {
        MethodCall preload = new MethodCall("preloadSelfRenderAd", Map.of("androidCodeId", "946"));
        engine.getDartExecutor().sendFromDart("flutter_unionad", StandardMethodCodec.INSTANCE.encodeMethodCall(preload), reply -> { });
        List<String> calls = createView(5, Map.of("androidCodeId", "946", "adId", "a2", "width", 300.0, "height", 200.0));
        assertEquals(List.of(), calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("onFail no ad fill"), calls);
    }

    @Test
    public void aViewWithoutAnAdIdFailsBeforeLoading() {
        List<String> calls = createView(4, Map.of("androidCodeId", "945", "width", 300.0, "height", 200.0));
        assertEquals(List.of("onFail 缺少广告唯一标识"), calls);
    }

    @Test
    public void aSplashAdWithNoFillTellsDartItFailed() {
        List<String> calls = createView("com.gstory.flutter_unionad/SplashAdView", 6, Map.of("androidCodeId", "947",
                "supportDeepLink", true, "isShake", false, "width", 0.0, "height", 640.0, "timeout", 3000));
        assertEquals(List.of("onFail no ad fill"), calls);
    }

    @Test
    public void bannerNativeAndDrawFeedViewsWithNoFillTellDartTheyFailed() {
        for (String view : List.of("BannerAdView", "NativeAdView", "DrawFeedAdView")) {
            List<String> calls = createView("com.gstory.flutter_unionad/" + view, 7,
                    Map.of("androidCodeId", "948", "expressViewWidth", 300.0, "expressViewHeight", 150.0));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(view, List.of("onFail no ad fill"), calls);
        }
    }
}
