package photo.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import flutter.pending.PendingResult;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTaskTest {
    @Test
    public void clearFileCacheEmptiesTheImageDiskCacheAndRepliesOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Glide outlives a test's application: build it for this one.
        com.bumptech.glide.Glide.tearDown();
        // The image disk cache is the app Glide module's, in the image loader's cache folder.
        java.io.File cached = new java.io.File(app.getCacheDir(), "thumb.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }

        List<Object> replies = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                replies.add(value);
            }

            @Override
            public void error(String code, String message, Object details) {
                replies.add(code);
            }

            @Override
            public void notImplemented() {
            }
        };
        new CacheTask(new PhotoManagerPlugin(app), new PendingResult(new MethodCall("clearFileCache", null), result), 0).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, cached.exists());
        assertEquals(List.of(1), replies);
    }
}
