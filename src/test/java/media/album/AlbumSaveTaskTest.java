package media.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.provider.MediaStore;
import java.io.ByteArrayOutputStream;
import org.robolectric.shadows.ShadowContentResolver;

import com.talvetra.quanquan.platform.SaveMediaResult;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlbumSaveTaskTest {
    @Test
    public void savesImagesAndReportsMissingFiles() throws Exception {
        List<Object> results = new ArrayList<>();
        // the test device's media store hands out row 1 first and keeps what is written there
        ShadowContentResolver store = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        store.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        File image = File.createTempFile("shot", ".jpg");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        new AlbumSaveTask(value -> results.add(value), RuntimeEnvironment.getApplication(), image.getPath(), 1).run();
        new AlbumSaveTask(value -> results.add(value), RuntimeEnvironment.getApplication(), "/missing.mp4", 0).run();
        new AlbumSaveTask(value -> results.add(value), RuntimeEnvironment.getApplication(), "/missing.jpg", 1).run();
        assertArrayEquals(new byte[] {1, 2, 3}, saved.toByteArray());
        // only the image reached the media store
        assertEquals(1, store.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, store.getInsertStatements().get(0).getUri());
        assertEquals("image/jpeg", store.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals(List.of(SaveMediaResult.SUCCESS, SaveMediaResult.FAILURE, SaveMediaResult.FAILURE), results);
    }
}
