// Stand-in for Flutter's EventChannel: Dart's listen/cancel calls reach the stream handler, and each event goes to
// Dart over the messenger as a success envelope.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec = StandardMethodCodec.INSTANCE;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            if ("listen".equals(call.method)) {
                handler.onListen(call.arguments, new EventSink() {
                    public void success(Object event) { messenger.send(name, codec.encodeSuccessEnvelope(event)); }
                    public void error(String code, String msg, Object details) { messenger.send(name, codec.encodeErrorEnvelope(code, msg, details)); }
                    public void endOfStream() { messenger.send(name, null); }
                });
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
            } else {
                reply.reply(null);
                return;
            }
            reply.reply(codec.encodeSuccessEnvelope(null));
        });
    }
}
