package protocol;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A message of the push protocol in protobuf wire form. mergeFrom hands each field read to
 * setField: a Long for varint and fixed fields, a byte[] for length-delimited ones.
 */
public abstract class WireMessage {

    protected abstract void setField(int number, Object value);

    /** Writes the fields that are set; a message that is never sent writes none. */
    protected void writeFields(ByteArrayOutputStream out) {
    }

    public final void mergeFrom(int offset, int length, byte[] data) {
        int[] pos = {offset};
        int end = offset + length;
        while (pos[0] < end) {
            long tag = readVarint(data, pos);
            int number = (int) (tag >>> 3);
            switch ((int) tag & 7) {
                case 0:
                    setField(number, readVarint(data, pos));
                    break;
                case 1:
                case 5:
                    int size = ((int) tag & 7) == 1 ? 8 : 4;
                    long value = 0;
                    for (int i = size - 1; i >= 0; i--) {
                        value = (value << 8) | (data[pos[0] + i] & 0xff);
                    }
                    pos[0] += size;
                    setField(number, value);
                    break;
                case 2:
                    int count = (int) readVarint(data, pos);
                    setField(number, Arrays.copyOfRange(data, pos[0], pos[0] + count));
                    pos[0] += count;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported wire type " + (tag & 7));
            }
        }
    }

    public final byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeFields(out);
        return out.toByteArray();
    }

    private static long readVarint(byte[] data, int[] pos) {
        long result = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = data[pos[0]++];
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
    }

    protected static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7fL) != 0) {
            out.write((int) ((value & 0x7f) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    protected static void writeBytes(ByteArrayOutputStream out, int number, byte[] value) {
        writeVarint(out, (number << 3) | 2);
        writeVarint(out, value.length);
        out.write(value, 0, value.length);
    }

    protected static String text(Object value) {
        return new String((byte[]) value, StandardCharsets.UTF_8);
    }
}
