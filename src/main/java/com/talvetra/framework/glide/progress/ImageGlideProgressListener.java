/*
 * Callback that reports download progress for an image URL.
 */
package com.talvetra.framework.glide.progress;

public interface ImageGlideProgressListener {
    void onProgressUpdate(String url,int progress,int total);
}
