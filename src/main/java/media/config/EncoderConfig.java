package media.config;

/** Settings of an encoder: the recording its output session is made for. */
public final class EncoderConfig {
    public final recorder.EncoderConfig sessionConfig;

    public EncoderConfig(recorder.EncoderConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }
}
