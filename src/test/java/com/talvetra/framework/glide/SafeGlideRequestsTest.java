package com.talvetra.framework.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafeGlideRequestsTest {
    private static void idleUntil(List<String> events, int size) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void setConnected(Application app, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new android.content.Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void failedLoadsRestartWhenBackOnlineAndPausesReachChildren() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Glide glide = Glide.get(app);
        RequestManager child = new RequestManager(glide, app);
        Set<RequestManager> children = new HashSet<>();
        children.add(child);
        RequestManager manager = new SafeGeneratedRequestManagerFactory().build(glide, new Lifecycle() {
        }, () -> children, app);

        manager.pauseRequestsRecursive();
        assertTrue(manager.isPaused() && child.isPaused());
        manager.resumeRequestsRecursive();

        File image = new File(app.getCacheDir(), "late.png");
        List<String> events = new ArrayList<>();
        manager.asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                events.add("failed");
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                events.add("ready " + resource.getWidth());
            }
        });
        idleUntil(events, 1);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        setConnected(app, false);
        setConnected(app, true);
        idleUntil(events, 2);
        assertEquals(List.of("failed", "ready 5"), events);
    }
}
