package com.talvetra.framework.glide.extend;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.talvetra.framework.glide.extend.apng.APNGDrawable;
import com.talvetra.framework.glide.extend.decode.FrameSeqDecoder;

/** An animated PNG as a drawable that shows its frame. */
public class FrameDrawableTranscoder implements ResourceTranscoder<FrameSeqDecoder, Drawable> {
    @Override
    public Resource<Drawable> transcode(Resource<FrameSeqDecoder> toTranscode, Options options) {
        return new SimpleResource<>(new APNGDrawable(toTranscode.get().getFirstFrame()));
    }
}
