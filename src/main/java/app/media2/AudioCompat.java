/*
 * Static one-call wrappers around Android platform APIs for audio focus, network requests,
 * vibration, notification channels, configuration, fragment callbacks and process waiting, with
 * fixed arguments built in. The methods share no state. Some builder helpers return the builder
 * for chaining and others return void, so callers cannot chain every step.
 */
package app.media2;

import lifecycle.FragmentWatcher;

import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Handler;
import android.os.VibrationEffect;
import android.provider.Settings;

import app.media.AudioFocusListener;

import java.util.concurrent.TimeUnit;

public abstract class AudioCompat {
    public static AudioFocusRequest.Builder newFocusRequestBuilder() {
        // Focus gain 1 is AudioManager.AUDIOFOCUS_GAIN, which asks for focus for an unknown
        // duration.
        return new AudioFocusRequest.Builder(1);
    }

    public static void setFocusChangeListener(
            AudioFocusRequest.Builder builder,
            AudioFocusListener audioFocusListener, Handler handler) {
        builder.setOnAudioFocusChangeListener(audioFocusListener, handler);
    }

    public static AudioFocusRequest.Builder enableWillPauseWhenDucked(
            AudioFocusRequest.Builder builder) {
        return builder.setWillPauseWhenDucked(true);
    }

    public static AudioFocusRequest.Builder setAcceptsDelayedFocusGain(
            AudioFocusRequest.Builder builder) {
        return builder.setAcceptsDelayedFocusGain(true);
    }

    public static void setAudioFocusAttributes(
            AudioFocusRequest.Builder builder, AudioAttributes audioAttributes) {
        builder.setAudioAttributes(audioAttributes);
    }

    public static void requestAudioFocus(AudioManager audioManager,
            AudioFocusRequest audioFocusRequest) {
        // Returns nothing, so the grant result from AudioManager (granted, failed or delayed) does
        // not reach the caller.
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void requestNetwork(ConnectivityManager connectivityManager,
            NetworkRequest networkRequest, ConnectivityManager.NetworkCallback callback) {
        // Waits at most 5000 ms for a matching network; if none appears in that time, the
        // callback's onUnavailable fires.
        connectivityManager.requestNetwork(networkRequest, callback, 5000);
    }

    public static VibrationEffect createWaveformVibration(long[] timings, int[] amplitudes) {
        // Repeat index -1 plays the waveform once, and the timings and amplitudes arrays must have
        // equal length.
        return VibrationEffect.createWaveform(timings, amplitudes, -1);
    }

    /**
     * Takes amplitude first and duration second, the reverse of VibrationEffect.createOneShot,
     * which takes duration first.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long durationMs) {
        return VibrationEffect.createOneShot(durationMs, amplitude);
    }

    public static void enableChannelVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void setChannelLightColor(NotificationChannel notificationChannel) {
        // The value -16776961 is 0xFF0000FF, the ARGB value of Color.BLUE.
        notificationChannel.setLightColor(-16776961);
    }

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void setChannelDefaultSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    public static void setChannelSound(NotificationChannel notificationChannel, Uri uri) {
        notificationChannel.setSound(uri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    public static NotificationChannel createAudioRecordingChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW, so posts on this channel make no
        // sound. The channel still has to be registered with NotificationManager before it is
        // used.
        return new NotificationChannel("AudioRecordingChannel", "Audio Capture", 2);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void registerFragmentCallbacks(FragmentManager fragmentManager, FragmentWatcher callbacks) {
        // Passing true also delivers lifecycle events for child fragments nested inside this
        // manager's fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
    }

    public static void waitForProcess(Process process) throws java.lang.InterruptedException {
        // Blocks for at most 3000 ms and discards the boolean that says whether the process
        // exited, so callers cannot tell an exit from a timeout.
        process.waitFor(3000L, TimeUnit.MILLISECONDS);
    }

    public static AudioFocusRequest.Builder newExclusiveFocusRequestBuilder() {
        // Focus gain 2 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, a short-lived focus request.
        return new AudioFocusRequest.Builder(2);
    }
}
