package format;

import media.container.MediaCodecSession;

import recorder.EncoderConfig;

/** How the audio of an encoder is kept: the session that writes it. */
public abstract class AudioFormat {
    public abstract MediaCodecSession s(EncoderConfig config);
}
