// Stand-in for the Flutter embedding's launch settings: the background modes a Flutter page opens with.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque,
        transparent
    }
}
