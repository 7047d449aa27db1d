// Stand-in for Flutter's PlatformViewsController: holds the platform-views channel and its handler
// (the app swaps the channel through these two fields by reflection).
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel;

public class PlatformViewsController {
    private PlatformViewsChannel platformViewsChannel;
    private final PlatformViewsChannel.PlatformViewsHandler channelHandler = new PlatformViewsChannel.PlatformViewsHandler() {};

    private final java.util.Map<String, PlatformViewFactory> factories = new java.util.HashMap<>();
    private final PlatformViewRegistry registry = (type, factory) -> factories.putIfAbsent(type, factory) == null;

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    /** What the engine does when Dart creates a platform view: the factory of its type makes it (null: no such type). */
    public PlatformView createView(String viewType, android.content.Context context, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewType);
        return factory == null ? null : factory.create(context, viewId, args);
    }

    public void attach(PlatformViewsChannel channel) {
        platformViewsChannel = channel;
        channel.setPlatformViewsHandler(channelHandler);
    }

    public PlatformViewsChannel getPlatformViewsChannel() {
        return platformViewsChannel;
    }
}
