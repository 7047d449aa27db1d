package com.talvetra.quanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.alipay.sdk.app.PayTask;
import com.ss.android.melrevan.activity.MelreVanEntranceActivity;
import com.talvetra.quanquan.net.FlutterHttpClient;
import com.talvetra.quanquan.platform.APPAPI;
import com.talvetra.quanquan.platform.APPFlutterApi;
import com.talvetra.quanquan.platform.SDKMMSecurityAPI;
import com.talvetra.quanquan.testing.DartSide;

import app.fusion.FusionBridge;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMessageCodec;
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

    /** The app's start makes the engine and the page-stack channels (static state outlives a test's application). */
    @Before
    public void openPage() {
        FusionBridge.INSTANCE.setInitialized(false);
        FusionBridge.INSTANCE.setLifecycleCallbacks(null);
        FlutterEngineCache.getInstance().clear();
        RuntimeEnvironment.getApplication().onCreate();
        engine = FlutterEngineCache.getInstance().get(FlutterEngineGroup.DEFAULT_ENGINE_ID);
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

    /** The user Dart signs in is the one an MK page that Dart opens gets from its getUserInfo bridge call. */
    @Test
    public void anMkPageDartOpensAnswersTheUserDartSignedIn() {
        MessageCodec<Object> codec = codecOf(APPAPI.Companion.getCodec());
        dart.send("dev.flutter.pigeon.app_boot.APPAPI.initAPP", codec, null);
        dart.send("dev.flutter.pigeon.app_boot.APPAPI.login", codec, Collections.singletonList("u42"));
        Map<String, Object> push = new HashMap<>(Map.of("name", "/open_mk", "type", 2, "args", Map.of("url", "https://m.example/page")));
        dart.send("fusion_channel/host/push", codecOf(StandardMessageCodec.INSTANCE), push);

        android.webkit.WebView web = Robolectric.buildActivity(com.normelix.mk.business.ui.MKWebCommonActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get().webView;
        shadowOf(web).getWebChromeClient().onJsPrompt(web, "https://m.example/page",
                "{\"module\":\"action\",\"action\":\"getUserInfo\",\"params\":{\"callback\":\"cb\"}}", "", new android.webkit.JsPromptResult(r -> { }));
        assertEquals("cb(\"u42\")", shadowOf(web).getLastEvaluatedJavascript());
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
    public void dartHidingAnMkViewPausesItsWebViewAndShowingItResumesIt() {
        app.bridge2.MKPlatformView view = (app.bridge2.MKPlatformView) engine.getPlatformViewsController()
                .createView("mk_view", page.get(), 7, Collections.singletonList("about:blank"));
        MessageCodec<Object> codec = codecOf(app.bridge2.HostApi.getCodec());
        String host = "dev.flutter.pigeon.sdk_momokit.SDKMKHostApi.";

        dart.send(host + "onPageHidden", codec, Collections.singletonList(7L));
        assertTrue(shadowOf(view.webView.getMkWebView()).wasOnPauseCalled());
        dart.send(host + "onPageVisible", codec, Collections.singletonList(7L));
        assertTrue(shadowOf(view.webView.getMkWebView()).wasOnResumeCalled());
        view.dispose();
    }

    @Test
    public void payChannelsAnswerUnpaid() {
        Map<String, Object> args = new HashMap<>();
        args.put("orderInfo", "order=1");

        Map<?, ?> alipay = (Map<?, ?>) method("com.talvetra.quanquan/alipay", "pay", args).get(0);

        assertEquals("6001", alipay.get("resultStatus"));
        assertEquals(false, method("com.talvetra.quanquan/douyin_pay", "isDouyinInstalled", null).get(0));
        assertEquals("notImplemented", method("com.talvetra.quanquan/douyin_pay", "refund", null).get(0));
    }

    @Test
    public void douyinPayRunsTheCashierAndItsResultReachesDart() {
        com.ss.android.melrevan.utils.PayCacheUtils.lastInvokeTimes.clear();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(10));
        List<Object> replies = new ArrayList<>();
        engine.getDartExecutor().sendFromDart("com.talvetra.quanquan/douyin_pay", StandardMethodCodec.INSTANCE.encodeMethodCall(
                new MethodCall("pay", Map.of("partnerid", "M1", "appid", "A1"))), reply -> replies.add(decodeEnvelope(reply)));
        // No Douyin app here: the entrance opens the H5 cashier, which closes with its code.
        Activity entrance = Robolectric.buildActivity(MelreVanEntranceActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(entrance).receiveResult(shadowOf(entrance).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("code", 2));
        assertEquals("2", ((Map<?, ?>) replies.get(0)).get("resultCode"));
    }

    @Test
    public void releasingTheChannelsStopsDartCallsReachingThePage() {
        page.pause().stop().destroy();
        MessageCodec<Object> codec = codecOf(APPAPI.Companion.getCodec());

        assertNull(dart.send("dev.flutter.pigeon.app_boot.APPAPI.checkPurchase", codec, Collections.singletonList("x")));
        assertNull(FlutterHttpClient.Companion.getHttpBridge());
        page = Robolectric.buildActivity(NormalFlutterActivity.class).setup();
    }

    @Test
    public void dartRestoresSyncsAndClosesTheOpenPage() {
        MessageCodec<Object> codec = codecOf(StandardMessageCodec.INSTANCE);
        List<?> containers = (List<?>) dart.send("fusion_channel/host/restore", codec, null);
        String id = (String) ((Map<?, ?>) containers.get(containers.size() - 1)).get("uniqueId");
        List<Object> history = Collections.singletonList(Collections.singletonMap("name", "/home"));
        Map<String, Object> sync = new HashMap<>();
        sync.put("uniqueId", id);
        sync.put("history", history);

        assertEquals(true, dart.send("fusion_channel/host/sync", codec, sync));
        containers = (List<?>) dart.send("fusion_channel/host/restore", codec, null);
        assertEquals(history, ((Map<?, ?>) containers.get(containers.size() - 1)).get("history"));
        assertEquals(true, dart.send("fusion_channel/host/destroy", codec, Collections.singletonMap("uniqueId", id)));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void aPushedFlutterRoutePageTellsDartItsRouteItsRestoreAndItsEnd() {
        MessageCodec<Object> codec = codecOf(StandardMessageCodec.INSTANCE);
        List<Object> created = dart.listen("fusion_channel/flutter/create", codec, m -> null);
        List<Object> restored = dart.listen("fusion_channel/flutter/restore", codec, m -> null);
        List<Object> destroyed = dart.listen("fusion_channel/flutter/destroy", codec, m -> null);
        Map<String, Object> push = new HashMap<>();
        push.put("name", "/profile");
        push.put("type", 1);
        dart.send("fusion_channel/host/push", codec, push);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        ActivityController<NormalFlutterActivity> profile = Robolectric.buildActivity(NormalFlutterActivity.class, intent).setup();
        Map<?, ?> create = (Map<?, ?>) created.get(0);
        assertEquals("/profile", create.get("name"));
        // Recreated from its saved state, the page hands Dart its history under the same id.
        Bundle saved = new Bundle();
        profile.saveInstanceState(saved).pause().stop().destroy();
        Robolectric.buildActivity(NormalFlutterActivity.class, intent).setup(saved).pause().stop().destroy();

        assertEquals(create.get("uniqueId"), ((Map<?, ?>) restored.get(0)).get("uniqueId"));
        assertEquals(Collections.nCopies(2, Collections.singletonMap("uniqueId", create.get("uniqueId"))), destroyed);
    }

    @Test
    public void backOnTheTopPageLeavesThePageBelowItsChannels() {
        List<Object> switched = dart.listen("fusion_channel/flutter/switchTop", codecOf(StandardMessageCodec.INSTANCE), m -> null);
        page.pause().stop();
        ActivityController<NormalFlutterActivity> top = Robolectric.buildActivity(NormalFlutterActivity.class).setup();

        top.get().onBackPressed();
        top.pause();
        page.restart().resume();
        top.stop().destroy();

        assertEquals(Collections.singletonList(""), dart.send("dev.flutter.pigeon.app_boot.APPAPI.getChannelId", codecOf(APPAPI.Companion.getCodec()), null));
        assertEquals(1, switched.size());
    }
}
