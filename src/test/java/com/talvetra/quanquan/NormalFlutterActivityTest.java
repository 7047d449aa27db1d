package com.talvetra.quanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alipay.sdk.app.PayTask;
import com.talvetra.quanquan.net.FlutterHttpClient;
import com.talvetra.quanquan.platform.APPAPI;
import com.talvetra.quanquan.platform.APPFlutterApi;
import com.talvetra.quanquan.platform.SDKMMSecurityAPI;
import com.talvetra.quanquan.testing.DartSide;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalFlutterActivityTest {
    @SuppressWarnings("unchecked")
    private static MessageCodec<Object> codecOf(Object codec) {
        return (MessageCodec<Object>) codec;
    }

    private FlutterEngine engine;
    private DartSide dart;
    private ActivityController<NormalFlutterActivity> page;

    @Before
    public void openPage() {
        Application app = RuntimeEnvironment.getApplication();
        engine = new FlutterEngineGroup(app).createAndRunEngine(app, DartExecutor.DartEntrypoint.createDefault(), "/");
        dart = new DartSide(engine.getDartExecutor());
        page = Robolectric.buildActivity(NormalFlutterActivity.class).setup();
    }

    @After
    public void closePage() {
        page.pause().stop().destroy();
        engine.destroy();
        FlutterEngineCache.getInstance().clear();
        PayTask.setResultStatusForTest(null);
    }

    private List<Object> method(String channel, String method, Object args) {
        List<Object> replies = new ArrayList<>();
        engine.getDartExecutor().sendFromDart(channel, StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)),
                reply -> replies.add(reply == null ? "notImplemented" : decodeEnvelope(reply)));
        for (int i = 0; i < 100 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return replies;
    }

    private static Object decodeEnvelope(ByteBuffer reply) {
        try {
            return StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
        } catch (io.flutter.plugin.common.FlutterException e) {
            return e.code;
        }
    }

    @Test
    public void appApiAnswersOnItsChannels() {
        MessageCodec<Object> codec = codecOf(APPAPI.Companion.getCodec());
        String prefix = "dev.flutter.pigeon.app_boot.APPAPI.";

        assertEquals(Collections.singletonList(false), dart.send(prefix + "checkPurchase", codec, Collections.singletonList("vip_month")));
        assertEquals(Collections.singletonList(null), dart.send(prefix + "login", codec, Collections.singletonList("42")));
        assertEquals("42", app.strings.AppGlobals.mmkv.decodeString("_app_current_user_"));
        dart.send(prefix + "logout", codec, null);
        assertNull(app.strings.AppGlobals.mmkv.decodeString("_app_current_user_"));
        assertEquals(Collections.singletonList(true), dart.send(prefix + "areNotificationsEnabled", codec, null));
        // initAPP starts the SDKs, the MK's MWC engine too: a worker's script runs in it.
        app.bridge.MwcEngine.created = false;
        assertEquals(Collections.singletonList(null), dart.send(prefix + "initAPP", codec, null));
        app.bridge.FeatureFlags.addWorker(new app.bridge.ValueUtils("w1", app.bridge.ScriptType.JS, "global.ready = 6 * 7"), false, null);
        assertEquals(42, app.bridge.MwcEngine.getInstance().lookup("ready"));
        assertEquals(RuntimeEnvironment.getApplication(), radar.AppContextHolder.instance.context);
        assertEquals("YOUR_COSMOS_APP_ID", radar.AppContextHolder.instance.appId);
        // The OAID SDK's native library does not load here: the manager's error path clears the stored OAID.
        app.strings.AppGlobals.mmkv.encode("sp_oaid_value", "old");
        assertEquals(Collections.singletonList(null), dart.send(prefix + "initOAID", codec, null));
        assertEquals(Collections.singletonList(""), dart.send(prefix + "getOAID", codec, null));
        // A malformed call is answered with the error list, not thrown across the channel.
        List<?> error = (List<?>) dart.send(prefix + "login", codec, Collections.emptyList());
        assertEquals(3, error.size());
        assertEquals("IndexOutOfBoundsException", error.get(0));
    }

    @Test
    public void securityApiAnswersOnItsChannels() throws Exception {
        MessageCodec<Object> codec = codecOf(SDKMMSecurityAPI.Companion.getCodec());
        String prefix = "dev.flutter.pigeon.sdk_mm_security.SDKMMSecurityAPI.";

        assertEquals(Collections.singletonList(""), dart.send(prefix + "getMmuid", codec, null));
        // initSdk then hands the security SDK's device id on to Rifle.
        assertEquals(Collections.singletonList(null), dart.send(prefix + "initSdk", codec, Collections.singletonList("app-1")));
        // A video file that does not exist ends as FAILURE (raw 2).
        assertEquals(Collections.singletonList(2), dart.send(prefix + "saveVideo", codec, Collections.singletonList("/no/such/file.mp4")));
        // An image goes to the media store's first row and ends as SUCCESS (raw 0).
        java.io.ByteArrayOutputStream saved = new java.io.ByteArrayOutputStream();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        assertEquals(Collections.singletonList(0), dart.send(prefix + "saveImage", codec, Collections.singletonList(new byte[] {1, 2, 3})));
        assertEquals("[1, 2, 3]", java.util.Arrays.toString(saved.toByteArray()));
        // A video file is written through the media store's file descriptor and ends as SUCCESS (raw 0).
        java.io.File video = java.io.File.createTempFile("clip", ".mp4");
        assertEquals(Collections.singletonList(0), dart.send(prefix + "saveVideo", codec, Collections.singletonList(video.getPath())));
    }

    @Test
    public void payChannelsAnswerUnpaid() {
        Map<String, Object> args = new HashMap<>();
        args.put("orderInfo", "order=1");

        Map<?, ?> alipay = (Map<?, ?>) method("com.talvetra.quanquan/alipay", "pay", args).get(0);

        assertEquals("6001", alipay.get("resultStatus"));
        assertEquals(false, method("com.talvetra.quanquan/douyin_pay", "isDouyinInstalled", null).get(0));
        assertEquals("UNAVAILABLE", method("com.talvetra.quanquan/douyin_pay", "pay", null).get(0));
        assertEquals("notImplemented", method("com.talvetra.quanquan/douyin_pay", "refund", null).get(0));
    }

    @Test
    public void releasingTheChannelsStopsDartCallsReachingThePage() {
        page.pause().stop().destroy();
        MessageCodec<Object> codec = codecOf(APPAPI.Companion.getCodec());

        assertNull(dart.send("dev.flutter.pigeon.app_boot.APPAPI.checkPurchase", codec, Collections.singletonList("x")));
        assertNull(FlutterHttpClient.Companion.getHttpBridge());
        page = Robolectric.buildActivity(NormalFlutterActivity.class).setup();
    }
}
