package reader;

/** Reads and skips raw bytes of an image header. */
public interface ByteReader {
    /** Fills bytes with up to length bytes; -1 when nothing could be read. */
    int read(byte[] bytes, int length);

    long skip(long count);
}
