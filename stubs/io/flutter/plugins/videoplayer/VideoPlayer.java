// Stand-in for the Flutter video_player plugin: no video is played here.
package io.flutter.plugins.videoplayer;

public class VideoPlayer {
    public interface DisposeHandler {
        void onDispose();
    }
}
