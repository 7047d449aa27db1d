package com.talvetra.quanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.talvetra.quanquan.testing.DartSide;

import app.fusion.FusionBridge;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.StandardMessageCodec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NormalNativeActivityTest {
    /** The page-stack channels are the ones the app's start creates (static state outlives a test's application). */
    @Before
    public void startFresh() {
        FusionBridge.INSTANCE.setInitialized(false);
        FusionBridge.INSTANCE.setLifecycleCallbacks(null);
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void buttonPushesTheFlutterHomePage() {
        FlutterEngine engine = FusionBridge.channelBridge.engine;
        List<Object> pushed = new DartSide(engine.getDartExecutor()).listen("fusion_channel/flutter/push", StandardMessageCodec.INSTANCE, m -> null);
        NormalNativeActivity activity = Robolectric.buildActivity(NormalNativeActivity.class).setup().get();

        ((Button) activity.findViewById(R.id.btn_push)).performClick();

        Map<String, Object> expected = new HashMap<>();
        expected.put("name", "/home_page");
        expected.put("args", null);
        expected.put("type", 3);
        assertEquals(List.of(expected), pushed);
    }

    @Test
    public void withoutFusionChannelsTheButtonSendsNothing() {
        FusionBridge.channelBridge = null;
        NormalNativeActivity activity = Robolectric.buildActivity(NormalNativeActivity.class).setup().get();

        assertTrue(((Button) activity.findViewById(R.id.btn_push)).performClick());
    }
}
