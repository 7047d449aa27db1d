package com.talvetra.framework.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import org.robolectric.RuntimeEnvironment;
import com.sun.net.httpserver.HttpServer;
import com.talvetra.framework.imageloader.extern.IImageIdTranslater;
import com.talvetra.framework.imageloader.extern.uil.UILEngine;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UILEngineTest {
    private HttpServer server;
    private final List<String> events = new ArrayList<>();
    private Bitmap loaded;

    @Before
    public void serveImage() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img/", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private UILEngine engine(Application app) throws Exception {
        // built as the app's start builds it, with an id translator pointing at this machine
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder();
        builder.context(app);
        builder.cacheDir(app.getCacheDir());
        builder.useNewStrategy(false);
        builder.imageViewTagId(0x7f0a0001);
        builder.imageIdTranslater(new IImageIdTranslater() {
            @Override
            public String generateImageUrl(String imageId, int size) {
                return "http://127.0.0.1:" + server.getAddress().getPort() + "/img/" + imageId + "_" + size;
            }

            @Override
            public File generateDiskFile(String imageId, int size) {
                return null;
            }
        });
        UILEngine engine = new UILEngine();
        engine.initImageLoader(builder.build());
        return engine;
    }

    private final ImageLoadingListener listener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            events.add("started " + imageUri.substring(imageUri.lastIndexOf('/') + 1));
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, Object failReason) {
            events.add("failed");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            events.add("complete");
            loaded = loadedImage;
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            events.add("cancelled");
        }
    };

    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsAnImageIdIntoTheView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UILEngine engine = engine(app);
        ImageView view = new ImageView(app);
        engine.loadImageGlide("a1", 2, view, 0, 0, 0, 0, 0, 0, false, 0, false, listener, null, null, false, 0, null);
        waitFor("complete");
        assertEquals("[started a1_2, complete]", events.toString());
        assertEquals(3, loaded.getWidth());
        assertSame(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());

        // the same id again into the same view is skipped, and the tag is cleared for the next call
        engine.loadImageGlide("a1", 2, view, 0, 0, 0, 0, 0, 0, false, 0, false, listener, null, null, false, 0, null);
        assertEquals("cancelled", events.get(2));
        assertNull(view.getTag(0x7f0a0001));
        // the app's Glide module sizes the disk cache from the image loader configuration, which the
        // start leaves at 0: no source is kept
        assertNull(engine.loadImageSyncCache("a1", 2));
    }

    @Test
    public void memoryCacheDropsAnEntryReplacedByARecycledBitmap() throws Exception {
        UILEngine engine = engine(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        engine.putBitmapMemory("k", bitmap);
        assertSame(bitmap, engine.getBitmapMemory("k"));
        Bitmap recycled = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        recycled.recycle();
        engine.putBitmapMemory("k", recycled);
        assertNull(engine.getBitmapMemory("k"));
    }
}
