package app.strings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {
    @Test
    public void readsFileUrlLineByLine() throws Exception {
        File f = File.createTempFile("cutil", ".txt");
        Files.write(f.toPath(), "a\nb".getBytes("UTF-8"));
        assertEquals("a\nb\n", CommonUtils.Companion.readFileAsString("file://" + f.getAbsolutePath()));
        assertNull(CommonUtils.Companion.readFileAsString(f.getAbsolutePath() + ".missing"));
    }

    @Test
    public void concatsArrays() {
        assertArrayEquals(new long[]{1, 2, 3}, CommonUtils.Companion.concatLongArrays(new long[]{1}, new long[]{2, 3}));
    }
}
