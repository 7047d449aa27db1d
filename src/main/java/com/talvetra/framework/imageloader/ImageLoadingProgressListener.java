/*
 * Callback that reports a keyed image's load progress to its view as a current and a total count.
 */
package com.talvetra.framework.imageloader;

import android.view.View;

public interface ImageLoadingProgressListener {
    void onProgressUpdate(String key, View view, int current, int total);
}
