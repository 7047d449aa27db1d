// Stand-in for Flutter's PlatformViewsChannel: the channel of platform-view requests and its handler.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;

public class PlatformViewsChannel {
    public interface PlatformViewsHandler {
    }

    private final DartExecutor dartExecutor;
    private PlatformViewsHandler handler;

    public PlatformViewsChannel(DartExecutor dartExecutor) {
        this.dartExecutor = dartExecutor;
    }

    public void setPlatformViewsHandler(PlatformViewsHandler handler) {
        this.handler = handler;
    }

    public PlatformViewsHandler getPlatformViewsHandler() {
        return handler;
    }
}
