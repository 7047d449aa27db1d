// Stand-in for Flutter's PlatformViewsController: holds the platform-views channel and its handler
// (the app swaps the channel through these two fields by reflection).
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.systemchannels.PlatformViewsChannel;

public class PlatformViewsController {
    private PlatformViewsChannel platformViewsChannel;
    private final PlatformViewsChannel.PlatformViewsHandler channelHandler = new PlatformViewsChannel.PlatformViewsHandler() {};

    public void attach(PlatformViewsChannel channel) {
        platformViewsChannel = channel;
        channel.setPlatformViewsHandler(channelHandler);
    }

    public PlatformViewsChannel getPlatformViewsChannel() {
        return platformViewsChannel;
    }
}
