/*
 * Callbacks for a media player finishing preparation or reporting an error.
 */
package media.listener;

import app.media.FeatureFlags;

import android.media.MediaPlayer;

public interface MediaPlayerListener {
    void onError(FeatureFlags flags);

    void onPrepared(MediaPlayer player);
}
