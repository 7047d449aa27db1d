// Stand-in for AndroidX media3's AudioOutput: the events an audio output reports to its listener.
package androidx.media3.exoplayer.audio;

public interface AudioOutput {
    interface Listener {
        void onUnderrun();

        void onReleased();
    }
}
