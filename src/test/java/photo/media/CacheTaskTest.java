package photo.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DataCacheWriter;
import com.bumptech.glide.load.model.GlideUrl;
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
        GlideUrl key = new GlideUrl("http://127.0.0.1/thumb.jpg");
        Glide.get(app).getDiskCache().put(key, new DataCacheWriter<byte[]>((data, file, options) -> {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                return true;
            } catch (Exception e) {
                return false;
            }
        }, new byte[] {1}, new Options()));
        assertNotNull(Glide.get(app).getDiskCache().get(key));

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
        assertNull(Glide.get(app).getDiskCache().get(key));
        assertEquals(List.of(1), replies);
    }
}
