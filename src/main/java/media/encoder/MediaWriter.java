package media.encoder;

/** Takes PCM samples of a recording and writes them out, encoded or raw. */
public interface MediaWriter {
    void startEncoder();

    void queueSample(byte[] bytes);

    void stopEncoding();

    /** Stops the writer; a writer already stopped stays stopped. */
    default void close() {
        stopEncoding();
    }
}
