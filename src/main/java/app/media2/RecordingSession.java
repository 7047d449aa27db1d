/*
 * Control contract for a recording session: pause, resume, cancel, dispose, configure with an
 * EncoderConfig, and register a single-argument listener.
 */
package app.media2;

import java.util.ArrayList;

import recorder.EncoderConfig;

import kotlin.jvm.functions.Function1;

public interface RecordingSession {
    ArrayList getBuffers();

    boolean isRecording();

    void cancel();

    void setListener(Function1 listener);

    void dispose();

    boolean isPaused();

    void pause();

    void resume();

    void setConfig(EncoderConfig config);
}
