package format;

import media.container.MediaCodecSession;
import media.container.WavSession;

import recorder.EncoderConfig;

/** 16-bit PCM in a WAV file. */
public final class StreamFormat extends AudioFormat {
    @Override
    public MediaCodecSession s(EncoderConfig config) {
        return new WavSession(config.path);
    }
}
