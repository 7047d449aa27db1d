// Stand-in for Flutter's PlatformView: an Android view shown inside the Flutter UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();

    /** Called when the Flutter view that shows this view is attached or detached; nothing by default. */
    default void onFlutterViewAttached(View flutterView) {}

    default void onFlutterViewDetached() {}
}
