// Stand-in for the Flutter video_player plugin's Pigeon API: its Companion.g() (short name the app calls) is the codec of its channels.
package io.flutter.plugins.videoplayer;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

public interface AndroidVideoPlayerApi {
    Companion Companion = new Companion();

    final class Companion {
        public MessageCodec<Object> g() {
            return StandardMessageCodec.INSTANCE;
        }
    }
}
