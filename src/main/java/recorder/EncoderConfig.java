package recorder;

/** A recording: the encoder to use and the output file (null streams the audio instead). */
public final class EncoderConfig {
    public final Encoder encoder;
    public final String path;

    public EncoderConfig(Encoder encoder, String path) {
        this.encoder = encoder;
        this.path = path;
    }

    public enum Encoder {
        AAC_LC, AAC_ELD, AAC_HE, AMR_NB, AMR_WB, FLAC, PCM_16BIT, OPUS, WAV
    }
}
