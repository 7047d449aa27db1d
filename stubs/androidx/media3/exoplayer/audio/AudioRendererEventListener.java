// Stand-in for AndroidX media3 (an AAR, not on the class path): no media is played here.
// The short name i hands an input format change to the dispatcher's listener.
package androidx.media3.exoplayer.audio;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

public interface AudioRendererEventListener {
    default void onAudioInputFormatChanged(Format format, DecoderReuseEvaluation evaluation) {
    }

    final class EventDispatcher {
        public final AudioRendererEventListener listener;

        public EventDispatcher(AudioRendererEventListener listener) {
            this.listener = listener;
        }

        public static void i(EventDispatcher dispatcher, Format format, DecoderReuseEvaluation evaluation) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onAudioInputFormatChanged(format, evaluation);
            }
        }
    }
}
