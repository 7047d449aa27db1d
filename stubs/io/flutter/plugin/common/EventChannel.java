// Stand-in for Flutter's EventChannel: only the event sink that the app writes to.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private EventChannel() {}
}
