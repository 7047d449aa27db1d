package photo.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaChangeNotifierTest {
    @Test
    public void removedImageIsSentToDartAsADelete() {
        DartExecutor dart = new DartExecutor();
        List<MethodCall> calls = new ArrayList<>();
        dart.setDartMessageHandler("com.fluttercandies/photo_manager/notify",
                (message, reply) -> calls.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message)));
        MediaChangeNotifier notifier = new MediaChangeNotifier(RuntimeEnvironment.getApplication(), dart,
                new Handler(Looper.getMainLooper()));
        notifier.registerObserver(notifier.getImageObserver(), notifier.getImageUri());

        Uri removed = Uri.withAppendedPath(notifier.getImageUri(), "42");
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(removed, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("change", calls.get(0).method);
        Map<?, ?> change = (Map<?, ?>) calls.get(0).arguments;
        assertEquals("delete", change.get("type"));
        assertEquals(42L, ((Number) change.get("id")).longValue());
        assertEquals(removed.toString(), change.get("uri"));
        assertEquals(1, change.get("mediaType"));
    }
}
