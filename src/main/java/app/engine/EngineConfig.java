package app.engine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the family name from the name table of a TrueType or OpenType font. */
public final class EngineConfig {
    /** The font family name, or null when the font has none. */
    public Object name;

    public static EngineConfig parse(InputStream in) throws IOException {
        EngineConfig config = new EngineConfig();
        byte[] font;
        try {
            font = in.readAllBytes();
        } finally {
            in.close();
        }
        DataInputStream header = new DataInputStream(new java.io.ByteArrayInputStream(font));
        header.readInt();
        int tables = header.readUnsignedShort();
        header.skipBytes(6);
        for (int i = 0; i < tables; i++) {
            byte[] tag = new byte[4];
            header.readFully(tag);
            header.readInt();
            int offset = header.readInt();
            header.readInt();
            if ("name".equals(new String(tag, StandardCharsets.US_ASCII))) {
                config.name = familyName(font, offset);
            }
        }
        return config;
    }

    /** Name id 1 (family), preferring a Windows Unicode record over a Macintosh Roman one. */
    private static String familyName(byte[] font, int table) {
        int count = u16(font, table + 2);
        int strings = table + u16(font, table + 4);
        String mac = null;
        for (int i = 0; i < count; i++) {
            int record = table + 6 + i * 12;
            int platform = u16(font, record);
            int nameId = u16(font, record + 6);
            int length = u16(font, record + 8);
            int start = strings + u16(font, record + 10);
            if (nameId != 1) {
                continue;
            }
            if (platform == 3 || platform == 0) {
                return new String(font, start, length, StandardCharsets.UTF_16BE);
            }
            if (platform == 1 && mac == null) {
                mac = new String(font, start, length, StandardCharsets.ISO_8859_1);
            }
        }
        return mac;
    }

    private static int u16(byte[] bytes, int at) {
        return ((bytes[at] & 0xff) << 8) | (bytes[at + 1] & 0xff);
    }
}
