package com.talvetra.framework.glide.extend;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.talvetra.framework.glide.extend.decode.FrameSeqDecoder;

/** An animated PNG as the bitmap of its first frame. */
public class FrameBitmapTranscoder implements ResourceTranscoder<FrameSeqDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public FrameBitmapTranscoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> transcode(Resource<FrameSeqDecoder> toTranscode, Options options) {
        return new SimpleResource<>(toTranscode.get().getFirstFrame());
    }
}
