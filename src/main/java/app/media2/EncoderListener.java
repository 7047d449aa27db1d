package app.media2;

import recorder.RecordState;

/** Receives what happens to a recording: state changes, errors, the end, and streamed audio. */
public abstract class EncoderListener {
    public final StateListener stateListener;
    public final AudioSink audioSink;

    protected EncoderListener(StateListener stateListener, AudioSink audioSink) {
        this.stateListener = stateListener;
        this.audioSink = audioSink;
    }

    public abstract void onError(Exception error);

    /** Called once the recorder and writer are released. */
    public abstract void onFinished();

    public interface StateListener {
        void onStateChanged(RecordState state);
    }
}
