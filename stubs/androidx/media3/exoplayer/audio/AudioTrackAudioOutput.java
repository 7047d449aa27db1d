// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
// The short name a releases an audio track.
package androidx.media3.exoplayer.audio;

import android.media.AudioTrack;
import android.os.Handler;

import androidx.media3.common.util.ListenerSet;

public final class AudioTrackAudioOutput {
    private AudioTrackAudioOutput() {
    }

    public static void a(AudioTrack track, Handler handler, ListenerSet<?> listeners) {
        track.release();
    }
}
