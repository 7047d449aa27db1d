package com.talvetra.quanquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.flutter.bridge.FlutterChannelBridge;
import app.ui.enhance.LoadingEnhanceView;
import app.verify.bridge.MultiCallbackHandler;
import app.fusion.FusionBridge;
import com.talvetra.quanquan.testing.DartSide;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    private MainApplication app;

    /** Robolectric gives each test a new application but keeps static state: start this one as the process's first. */
    @Before
    public void startFresh() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        FusionBridge.INSTANCE.setInitialized(false);
        FusionBridge.INSTANCE.setLifecycleCallbacks(null);
        app.onCreate();
    }

    @Test
    public void startBuildsTheEngineAndItsHostChannelsOnce() {
        FlutterChannelBridge bridge = FusionBridge.channelBridge;
        assertNotNull(bridge.engine);
        assertNotNull(bridge.loadChannel);
        assertSame(app, FusionBridge.delegate);
        // The image loader is configured by reflection with the app's cache directory.
        assertNotNull(com.talvetra.framework.imageloader.ImageLoaderUtil.getConfiguration());
        assertTrue(httpdns.HttpDnsPlugin.Companion.getInstance().getExecutor() instanceof com.talvetra.quanquan.dns.CustomRequestExecutor);

        app.onCreate();
        assertSame(bridge, FusionBridge.channelBridge);
    }

    @Test
    public void theStartGivesTheSdkHelperItsContextSoTheDeviceIdIsMadeAndKept() {
        device.id.DeviceIds.cachedId = null;
        String id = device.id.DeviceIds.getDeviceId();
        assertEquals(36, id.length());
        device.id.DeviceIds.cachedId = null;
        assertEquals(id, device.id.DeviceIds.getDeviceId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dartPushingAFlutterRouteOpensAFlutterPage() {
        Map<String, Object> push = new HashMap<>();
        push.put("name", "/detail");
        push.put("type", 1);
        Map<String, Object> args = new HashMap<>();
        args.put("id", "7");
        push.put("args", args);

        new DartSide(FusionBridge.channelBridge.engine.getDartExecutor())
                .send("fusion_channel/host/push", (MessageCodec) StandardMessageCodec.INSTANCE, push);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NormalFlutterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("/detail", started.getStringExtra("ROUTE_NAME"));
        assertEquals(args, started.getSerializableExtra("ROUTE_ARGS"));
    }

    @Test
    public void dartPushingNativeRoutesOpensTheNativeAndMkPages() {
        com.talvetra.quanquan.sdk_setup.SDKMkSetup.INSTANCE.init(app);
        DartSide dart = new DartSide(FusionBridge.channelBridge.engine.getDartExecutor());
        Map<String, Object> args = new HashMap<>();
        args.put("title", "Settings");
        args.put("url", "https://local.test/page");
        for (String name : new String[] {"/native_view", "/open_mk"}) {
            Map<String, Object> push = new HashMap<>();
            push.put("name", name);
            push.put("type", 2);
            push.put("args", args);
            dart.send("fusion_channel/host/push", (MessageCodec) StandardMessageCodec.INSTANCE, push);
        }

        // The shadow hands back the last started activity first.
        Intent webPage = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(com.normelix.mk.business.ui.MKWebCommonActivity.class.getName(), webPage.getComponent().getClassName());
        // The page gets the MK's loading view: its white-screen toggle shows the time-out view over the hidden page.
        MultiCallbackHandler loading = org.robolectric.Robolectric.buildActivity(com.normelix.mk.business.ui.MKWebCommonActivity.class, webPage).setup().get().webHelper;
        loading.toggleWhiteScreen("https://local.test/page", "Timed out", true);
        LoadingEnhanceView view = (LoadingEnhanceView) loading.target;
        assertEquals("Timed out", view.overtimeTitle.getText().toString());
        assertEquals(android.view.View.GONE, view.getMkWebView().getVisibility());
        Intent nativePage = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NormalNativeActivity.class.getName(), nativePage.getComponent().getClassName());
        assertEquals("Settings", nativePage.getStringExtra("title"));
    }

    @Test
    public void theInstalledImageLoaderDecodesALocalFileAndLoadsItIntoAView() throws Exception {
        java.io.File file = new java.io.File(app.getCacheDir(), "dot.png");
        android.graphics.Bitmap dot = android.graphics.Bitmap.createBitmap(3, 2, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            dot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        android.graphics.Bitmap loaded = com.talvetra.framework.imageloader.ImageLoaderUtil.loadImageSync(file, 0);

        assertEquals(3, loaded.getWidth());

        // into a view: the start's tag id and translator take the file's path as it is
        android.widget.ImageView view = new android.widget.ImageView(app);
        com.talvetra.framework.imageloader.ImageLoaderUtil.loadImage(file.getPath(), 0, view);
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(3, ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }
}
