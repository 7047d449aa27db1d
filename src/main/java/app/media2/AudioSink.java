package app.media2;

import android.os.Handler;

import io.flutter.plugin.common.EventChannel;

/** Where streamed audio goes: the Dart event stream, fed on the handler's thread. */
public final class AudioSink {
    public final Handler handler;
    public final EventChannel.EventSink events;

    public AudioSink(Handler handler, EventChannel.EventSink events) {
        this.handler = handler;
        this.events = events;
    }
}
