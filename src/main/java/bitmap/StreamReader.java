package bitmap;

/** Reads the unsigned big-endian values of an image header. */
public interface StreamReader {
    int getUInt16() throws EndOfStreamException;

    short getUInt8() throws EndOfStreamException;
}
