package com.talvetra.framework.glide.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvgDecoderTest {
    private static Picture decode(String svg) throws IOException {
        Options options = new Options();
        Resource decoded = new SvgDecoder().decode(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)), 0, 0, options);
        Resource drawable = new SvgDrawableTranscoder().transcode(decoded, options);
        return ((PictureDrawable) drawable.get()).getPicture();
    }

    @Test
    public void sizesThePictureFromTheRootElement() throws IOException {
        Picture scaled = decode("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" viewBox=\"0 0 200 50\"/>");
        assertEquals(100, scaled.getWidth());
        assertEquals(25, scaled.getHeight());
        Picture sized = decode("<svg width=\"24.3px\" height=\"10\"/>");
        assertEquals(25, sized.getWidth());
        assertEquals(10, sized.getHeight());
        assertEquals(512, decode("<svg viewBox=\"0 0 10 10\"/>").getHeight());
        assertThrows(IOException.class, () -> decode("not svg"));
    }
}
