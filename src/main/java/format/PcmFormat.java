package format;

import android.media.MediaMuxer;

import media.container.MediaCodecSession;
import media.container.MuxerSession;

import recorder.EncoderConfig;

/** AAC audio in an MP4 file: sample rate, channels and the AAC profile (2 is LC). */
public final class PcmFormat extends AudioFormat {
    public int sampleRate;
    public int channels;
    public int encoding;

    @Override
    public MediaCodecSession s(EncoderConfig config) {
        return new MuxerSession(config.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }
}
