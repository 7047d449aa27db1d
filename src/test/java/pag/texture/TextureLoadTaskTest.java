package pag.texture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.libpag.PAGFile;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextureLoadTaskTest {
    private static MethodChannel.Result collect(List<Object> into) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                into.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                into.add(code);
            }

            @Override
            public void notImplemented() {
                into.add("notImplemented");
            }
        };
    }

    @Test
    public void repliesWithTheTextureAndSharesItWithWaitingCalls() {
        RequestMetrics plugin = new RequestMetrics();
        plugin.reuseEnabled = true;
        List<Object> replies = new ArrayList<>();
        List<Object> waiting = new ArrayList<>();
        List<MethodChannel.Result> pending = new ArrayList<>();
        pending.add(collect(waiting));
        plugin.pendingResults.put("gift.pag", pending);
        GotoError player = new GotoError(ValueAnimator.ofFloat(0f, 1f));

        new TextureLoadTask(plugin, "7", 3, true, player, new PAGFile(120, 80), collect(replies), true, "gift.pag").run();

        Map<?, ?> reply = (Map<?, ?>) replies.get(0);
        assertEquals(7L, reply.get("textureId"));
        assertEquals(120.0, reply.get("width"));
        assertEquals(80.0, reply.get("height"));
        assertEquals(List.of(reply), waiting);
        assertTrue(plugin.pendingResults.isEmpty());
        ReuseItem item = plugin.reuseItems.get("gift.pag");
        assertTrue(item.available && item.usingViewSet.contains(3));
        assertEquals(7L, (long) plugin.viewTextures.get(3));
        assertTrue(player.animation.isStarted());
    }
}
