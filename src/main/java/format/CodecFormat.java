package format;

import android.media.MediaMuxer;

import media.container.FileSession;
import media.container.MediaCodecSession;
import media.container.MuxerSession;

import recorder.EncoderConfig;

/** Kind 0 AMR-NB and 1 AMR-WB in 3GPP, 2 FLAC as its own stream, 3 Opus in Ogg. */
public final class CodecFormat extends AudioFormat {
    public final int kind;

    public CodecFormat(int kind) {
        this.kind = kind;
    }

    @Override
    public MediaCodecSession s(EncoderConfig config) {
        switch (kind) {
            case 0:
            case 1:
                return new MuxerSession(config.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_3GPP);
            case 2:
                return new FileSession(config.path);
            default:
                return new MuxerSession(config.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG);
        }
    }
}
