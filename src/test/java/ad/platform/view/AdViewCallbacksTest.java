package ad.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util2.AdView;
import flutter.unionad.selfrender.NativeExpressAdHolder;
import io.flutter.plugin.common.MethodChannel;
import mediation.MediationManager;

@RunWith(RobolectricTestRunner.class)
public class AdViewCallbacksTest {
    private final List<Object> calls = new ArrayList<>();
    private final MethodChannel channel = new MethodChannel(null, "ad_view") {
        @Override
        public void invokeMethod(String method, Object arguments) {
            calls.add(method);
            calls.add(arguments);
        }
    };

    @Test
    public void eachViewKindForwardsItsEventsToDart() {
        Context context = RuntimeEnvironment.getApplication();
        View rendered = new View(context);
        AdView ad = new AdView() {
            public View getAdView() { return rendered; }
            public MediationManager getMediationManager() {
                return new MediationManager() {
                    public void destroy() {}
                    public Map<String, Object> getShowEcpm() { return Map.of("ecpm", "12"); }
                };
            }
        };
        DrawFeedView draw = new DrawFeedView(context, channel);
        draw.adView = ad;
        draw.ecpmExtra = Map.of("slot", "s1");
        AdViewCallbacks callbacks = new AdViewCallbacks(draw, 0);
        callbacks.onRenderSuccess(300f, 250f);
        assertSame(rendered, draw.container.getChildAt(0));
        assertEquals("onShow", calls.get(0));
        assertEquals(Map.of("width", 300f, "height", 250f), calls.get(1));
        callbacks.onAdShow();
        assertEquals(Map.of("ecpm", "12", "slot", "s1"), calls.get(3));
        NativeExpressAdHolder express = new NativeExpressAdHolder(context, channel);
        new AdViewCallbacks(express, 1).onRenderFail(40001, "render failed");
        new AdViewCallbacks(express, 1).onClick();
        assertEquals(List.of("onFail", "render failed", "onClick"), calls.subList(4, 7));
    }
}
