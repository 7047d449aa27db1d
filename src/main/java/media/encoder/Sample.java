package media.encoder;

/** PCM bytes waiting for the encoder, and how many of them were already queued. */
public final class Sample {
    public byte[] bytes;
    public int offset;
}
