// Stand-in for the Flutter camera plugin's image stream: a frame map or an error goes to the event sink.
package io.flutter.plugins.camera.media;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;

public final class ImageStreamReader {
    private ImageStreamReader() {
    }

    public static void a(EventChannel.EventSink sink, HashMap frame) {
        sink.success(frame);
    }

    public static void b(EventChannel.EventSink sink, IllegalStateException error) {
        sink.error("IllegalStateException", error.getMessage(), null);
    }
}
