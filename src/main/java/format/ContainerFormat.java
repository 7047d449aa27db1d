package format;

import media.container.FileSession;
import media.container.MediaCodecSession;

import recorder.EncoderConfig;

/** Raw 16-bit PCM, written as it comes. */
public final class ContainerFormat extends AudioFormat {
    @Override
    public MediaCodecSession s(EncoderConfig config) {
        return new FileSession(config.path);
    }
}
