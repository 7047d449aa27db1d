package com.talvetra.framework.glide.diskcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DataCacheWriter;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomoDiskLruCacheWrapperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final Encoder<byte[]> BYTES = (data, file, options) -> {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    };

    @Test
    public void keepsTheFirstEntryPerKeyInTwoLevelFolders() throws Exception {
        File dir = folder.newFolder("image_cache");
        DiskCache cache = MomoDiskLruCacheWrapper.create(dir, 1 << 20, 1);
        GlideUrl key = new GlideUrl("http://127.0.0.1/a.png");
        cache.put(key, new DataCacheWriter<>(BYTES, new byte[] {1, 2}, new Options()));
        cache.put(key, new DataCacheWriter<>(BYTES, new byte[] {9}, new Options()));

        File file = cache.get(key);
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(file.toPath()));
        String safe = new DiskCacheKeyGenerator().getSafeKey(key);
        String name = file.getName();
        assertEquals(new File(dir, name.substring(0, 2) + File.separator + name.substring(2, 4) + File.separator + name), file);
        assertTrue(safe.endsWith(name));

        // entries survive a reopen, and delete and clear remove them
        DiskCache reopened = MomoDiskLruCacheWrapper.create(dir, 1 << 20, 1);
        assertEquals(file, reopened.get(key));
        reopened.delete(key);
        assertNull(reopened.get(key));
        reopened.put(key, new DataCacheWriter<>(BYTES, new byte[] {3}, new Options()));
        reopened.clear();
        assertNull(reopened.get(key));
    }
}
