// Stand-in for Flutter's PlatformView: a native view the engine embeds, with the attach/detach hooks.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();

    default void onFlutterViewAttached(View flutterView) {}

    default void onFlutterViewDetached() {}
}
