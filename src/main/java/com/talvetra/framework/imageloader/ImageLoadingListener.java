package com.talvetra.framework.imageloader;

import android.graphics.Bitmap;
import android.view.View;

/** Told when an image load starts, fails, completes or is cancelled. */
public interface ImageLoadingListener {
    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, Object failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
