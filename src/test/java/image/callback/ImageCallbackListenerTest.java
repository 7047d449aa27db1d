package image.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ad.bridge.BridgeCallback;
import android.graphics.Bitmap;
import android.util.Base64;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.talvetra.framework.glide.GlideApp;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCallbackListenerTest {
    @Test
    public void answersTheBridgeWithTheImageAsBase64JpegOrEmptyOnFailure() throws Exception {
        File png = File.createTempFile("img", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> answers = new ArrayList<>();
        BridgeCallback callback = new BridgeCallback("c9", "cb1", (id, json) -> answers.add(id + " " + json));

        GlideApp.with(RuntimeEnvironment.getApplication()).asBitmap().load(png)
                .listener((RequestListener) new ImageCallbackListener(png.getPath(), callback))
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        JSONObject answer = new JSONObject(answers.get(0).substring(4));
        assertEquals("cb1", answers.get(0).substring(0, 3));
        assertEquals("c9", answer.getString("cid"));
        byte[] jpeg = Base64.decode(answer.getString("data"), Base64.NO_WRAP);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        assertThrows(Exception.class, () -> GlideApp.with(RuntimeEnvironment.getApplication()).asBitmap()
                .load(new File("/missing.png")).listener((RequestListener) new ImageCallbackListener("x", callback))
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
        assertEquals("{\"cid\":\"c9\",\"data\":\"\"}", answers.get(1).substring(4));
    }
}
