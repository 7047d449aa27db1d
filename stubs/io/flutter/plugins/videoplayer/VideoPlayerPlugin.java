// Stand-in for the Flutter video_player plugin: no video is played here.
// a() carries the short name that the app calls: on dispose it stops listening on the player's channel.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.BinaryMessenger;

public class VideoPlayerPlugin {
    public static void a(BinaryMessenger messenger, String channelName) {
        messenger.setMessageHandler(channelName, null);
    }
}
