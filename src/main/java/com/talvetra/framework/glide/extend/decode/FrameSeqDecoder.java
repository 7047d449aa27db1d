package com.talvetra.framework.glide.extend.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** An animated image (APNG) as decoded data: its bytes, from which the frames are drawn. */
public final class FrameSeqDecoder {
    private final byte[] data;
    private Bitmap firstFrame;

    public FrameSeqDecoder(byte[] data) {
        this.data = data;
    }

    /** The first frame, which is also the image that viewers without animation show. */
    public synchronized Bitmap getFirstFrame() {
        if (firstFrame == null) {
            firstFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return firstFrame;
    }
}
