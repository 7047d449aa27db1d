package apk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel payload written into an APK: the comment of the zip's end-of-central-directory
 * record. Returns null when the file cannot be read or carries no comment.
 */
public final class PayloadReader {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;

    private PayloadReader() {}

    public static String read(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long length = file.length();
            if (length < EOCD_SIZE) {
                return null;
            }
            int window = (int) Math.min(length, EOCD_SIZE + 0xffff);
            byte[] tail = new byte[window];
            file.seek(length - window);
            file.readFully(tail);
            for (int i = window - EOCD_SIZE; i >= 0; i--) {
                if (littleEndianInt(tail, i) == EOCD_SIGNATURE) {
                    int commentLength = (tail[i + 20] & 0xff) | (tail[i + 21] & 0xff) << 8;
                    if (commentLength == 0 || i + EOCD_SIZE + commentLength != window) {
                        return null;
                    }
                    return new String(tail, i + EOCD_SIZE, commentLength, StandardCharsets.UTF_8);
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static int littleEndianInt(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
