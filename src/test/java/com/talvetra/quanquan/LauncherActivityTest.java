package com.talvetra.quanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.talvetra.quanquan.testing.DartSide;

import app.prisatra.PrisaTraFlutterApi;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MessageCodec;
import prisatra.GotoData;
import prisatra.GotoSource;
import prisatra.PrisaTraPlugin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private static final String READY = "dev.flutter.pigeon.sdk_goto.PrisaTraFlutterApi.isFlutterEngineReady";
    private static final String PUSH_GOTO = "dev.flutter.pigeon.sdk_goto.PrisaTraFlutterApi.pushGoto";

    @SuppressWarnings("unchecked")
    private final MessageCodec<Object> codec = (MessageCodec<Object>) (MessageCodec<?>) PrisaTraFlutterApi.Companion.getCodec();
    private FlutterEngine engine;
    private DartSide dart;

    @Before
    public void startEngine() {
        // As the app's start does: one engine from the engine group, with the plugins registered.
        Application app = RuntimeEnvironment.getApplication();
        engine = new FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/");
        dart = new DartSide(engine.getDartExecutor());
    }

    @After
    public void stopEngine() {
        engine.destroy();
        FlutterEngineCache.getInstance().clear();
    }

    private ActivityController<LauncherActivity> launch(Intent intent) {
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup();
    }

    @Test
    public void pushIntentStartsFlutterPageAndDeliversGotoWhenEngineIsReady() {
        List<Object> ready = dart.listen(READY, codec, m -> Collections.singletonList(true));
        List<Object> pushed = dart.listen(PUSH_GOTO, codec, m -> Collections.singletonList(null));
        Intent intent = new Intent().putExtra("gotoStr", "goto_profile").putExtra("msgId", "42");

        LauncherActivity launcher = launch(intent).get();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(NormalFlutterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("goto_profile", started.getStringExtra("gotoStr"));
        assertEquals("42", started.getStringExtra("msgId"));
        assertTrue(launcher.isFinishing());
        assertEquals(1, ready.size());
        GotoData sent = (GotoData) ((List<?>) pushed.get(0)).get(0);
        assertEquals(GotoSource.NOTIFICATION, sent.getSource());
        assertEquals("goto_profile", sent.getRawData());
        assertTrue(PrisaTraPlugin.Companion.getInstance().getPendingGotos().isEmpty());
    }

    @Test
    public void deeplinkGotoIsKeptWhenEngineIsNotReadyAndDeliveredWhenThePageRuns() {
        List<Object> pushed = dart.listen(PUSH_GOTO, codec, m -> Collections.singletonList(null));
        dart.listen(READY, codec, m -> Collections.singletonList(false));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("quanquan://open?goto=a&goto=b&other=x"));
        FlutterEngineCache.getInstance().put(FlutterEngineGroup.DEFAULT_ENGINE_ID, engine); // the engine the page shows

        LauncherActivity launcher = launch(intent).get();

        assertTrue(pushed.isEmpty());
        List<GotoData> pending = PrisaTraPlugin.Companion.getInstance().getPendingGotos();
        assertEquals(1, pending.size());
        assertEquals(GotoSource.DEEPLINK, pending.get(0).getSource());
        assertEquals("a", pending.get(0).getRawData());

        Robolectric.buildActivity(NormalFlutterActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().destroy();

        GotoData sent = (GotoData) ((List<?>) pushed.get(0)).get(0);
        assertEquals("a", sent.getRawData());
        assertTrue(pending.isEmpty());
    }

    @Test
    public void noDartAnswerCountsAsNotReady() {
        launch(new Intent().putExtra("gotoStr", "x"));

        assertEquals(1, PrisaTraPlugin.Companion.getInstance().getPendingGotos().size());
    }

    @Test
    public void intentWithoutGotoSendsNothing() {
        List<Object> ready = dart.listen(READY, codec, m -> Collections.singletonList(true));

        LauncherActivity launcher = launch(new Intent(Intent.ACTION_MAIN)).get();

        assertEquals(NormalFlutterActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ready.isEmpty());
        assertTrue(PrisaTraPlugin.Companion.getInstance().getPendingGotos().isEmpty());
    }

    @Test
    public void withoutEngineTheGotoIsDropped() {
        engine.destroy();

        launch(new Intent().putExtra("gotoStr", "x"));

        assertNull(PrisaTraPlugin.Companion.getInstance());
    }
}
