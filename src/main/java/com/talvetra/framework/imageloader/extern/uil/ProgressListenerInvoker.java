/*
 * Adapts an ImageLoadingProgressListener to a Kotlin function of a Glide Key and two Integer
 * counts, so it can be registered where such a function is expected; each call forwards to
 * UILEngine.notifyProgress.
 */
package com.talvetra.framework.imageloader.extern.uil;

import com.bumptech.glide.load.Key;
import com.talvetra.framework.imageloader.ImageLoadingProgressListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProgressListenerInvoker implements Function3<Key, Integer, Integer, Unit> {
    public final ImageLoadingProgressListener listener;

    public ProgressListenerInvoker(ImageLoadingProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public final Unit invoke(Key p1, Integer p2, Integer p3) {
        return UILEngine.notifyProgress(this.listener, p1, p2, p3);
    }
}
