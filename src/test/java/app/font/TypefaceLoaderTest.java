package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypefaceLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A font file holding only a name table with one Windows family-name record (none if family is null). */
    private File font(String file, String family) throws Exception {
        byte[] name = family == null ? new byte[0] : family.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(0x00010000);
        out.writeShort(1);
        out.write(new byte[6]);
        out.writeBytes("name");
        out.writeInt(0);
        out.writeInt(28);
        out.writeInt(18 + name.length);
        out.writeShort(0);
        out.writeShort(family == null ? 0 : 1);
        out.writeShort(family == null ? 6 : 18);
        if (family != null) {
            out.writeShort(3);
            out.writeShort(1);
            out.writeShort(0x409);
            out.writeShort(1);
            out.writeShort(name.length);
            out.writeShort(0);
            out.write(name);
        }
        File f = folder.newFile(file);
        Files.write(f.toPath(), bytes.toByteArray());
        return f;
    }

    @Test
    public void cachesFontsUnderTheirFamilyName() throws Exception {
        assertEquals("Quan Sans", TypefaceLoader.loadTypeface(font("a.ttf", "Quan Sans").getPath()));
        assertEquals("Quan Sans", TypefaceLoader.loadTypeface(font("b.ttf", "Quan Sans").getPath()));
        assertEquals(1, TypefaceLoader.typefaceCache.size());
        // fonts without a family name each get a new number
        String first = TypefaceLoader.loadTypeface(font("c.ttf", null).getPath());
        String second = TypefaceLoader.loadTypeface(font("d.ttf", null).getPath());
        assertEquals(Integer.parseInt(first) + 1, Integer.parseInt(second));
        assertTrue(TypefaceLoader.typefaceCache.containsKey(second));
    }
}
