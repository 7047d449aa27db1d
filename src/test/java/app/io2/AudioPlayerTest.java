package app.io2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import app.media.FeatureFlags;
import app.media.PlayerState;
import java.util.ArrayList;
import java.util.List;
import media.listener.MediaPlayerListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stream.ResponseHolder;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    @Test
    public void playerHandsItsMediaPlayerToTheSourceAndKeepsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        AudioPlayer player = new AudioPlayer();
        assertFalse(player.hasPlayer());
        MediaPlayer mediaPlayer = new MediaPlayer();
        player.instance = mediaPlayer;
        player.playerState = new PlayerState(new PlayerState.Host(app), 1f);
        assertTrue(player.hasPlayer());
        List<MediaPlayer> prepared = new ArrayList<>();
        player.setDataSource(new MediaPlayerListener() {
            @Override
            public void onError(FeatureFlags flags) {
            }

            @Override
            public void onPrepared(MediaPlayer p) {
                prepared.add(p);
            }
        });
        assertSame(mediaPlayer, prepared.get(0));
        player.setLooping(true);
        assertTrue(mediaPlayer.isLooping());

        // a failed image load still hands over the bitmap it has, then fails
        player.instance = new ResponseHolder(new IllegalStateException("decode"));
        List<Bitmap> delivered = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        assertThrows(IllegalStateException.class, () -> player.deliverBitmap(bitmap, delivered::add));
        assertEquals(List.of(bitmap), delivered);
    }

    @Test
    public void sharedInstanceCountsByKeyAndKeepsPushExtras() {
        AudioPlayer counters = AudioPlayer.getInstance(RuntimeEnvironment.getApplication());
        counters.incrementCount("a");
        counters.incrementCount("a");
        counters.incrementCount("b");
        assertEquals(2, counters.getCountOf("a"));
        counters.resetEntry("a");
        assertEquals(0, counters.getCountOf("a"));
        counters.removeEntry("b");
        assertFalse(counters.containsEntry("b"));
        assertTrue(counters.containsEntry("a"));
        assertEquals("", counters.getExtraString(3));
        counters.putExtra(3, "region");
        assertEquals("region", counters.getExtraString(3));
    }
}
