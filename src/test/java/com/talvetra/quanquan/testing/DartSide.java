package com.talvetra.quanquan.testing;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** Speaks on an engine's messenger as the Dart side does: sends to the app's handlers and answers its messages. */
public final class DartSide {
    private final DartExecutor executor;

    public DartSide(DartExecutor executor) {
        this.executor = executor;
    }

    /** Sends a message to the platform handler of the channel and returns the decoded reply. */
    public Object send(String channel, MessageCodec<Object> codec, Object message) {
        List<Object> replies = new ArrayList<>();
        executor.sendFromDart(channel, codec.encodeMessage(message), reply -> replies.add(codec.decodeMessage(reply)));
        if (replies.isEmpty()) org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return replies.isEmpty() ? "no reply" : replies.get(0);
    }

    /** Listens on a channel: each decoded message is kept, and the answer function's value is the reply. */
    public List<Object> listen(String channel, MessageCodec<Object> codec, Function<Object, Object> answer) {
        List<Object> received = new ArrayList<>();
        executor.setDartMessageHandler(channel, (message, reply) -> {
            Object decoded = codec.decodeMessage(message);
            received.add(decoded);
            reply.reply(codec.encodeMessage(answer.apply(decoded)));
        });
        return received;
    }
}
