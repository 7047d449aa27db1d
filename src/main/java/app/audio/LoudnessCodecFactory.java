/*
 * Creates a LoudnessCodecController for an audio session, passing PushNotifyMessage.INSTANCE as
 * the executor along with the caller's update listener.
 */
package app.audio;

import app.worker.PushNotifyMessage;

import android.media.LoudnessCodecController;
import android.media.LoudnessCodecController.OnLoudnessCodecUpdateListener;

public abstract class LoudnessCodecFactory {

    public static LoudnessCodecController create(final int sessionId, final OnLoudnessCodecUpdateListener listener) {
        return LoudnessCodecController.create(sessionId, PushNotifyMessage.INSTANCE, listener);
    }
}
