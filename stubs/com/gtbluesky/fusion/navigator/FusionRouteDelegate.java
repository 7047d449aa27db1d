// Stand-in for the Fusion library's route delegate: the host app opens the pages that Dart pushes.
package com.gtbluesky.fusion.navigator;

import java.util.Map;

public interface FusionRouteDelegate {
    void pushNativeRoute(String name, Map<?, ?> args);

    void pushFlutterRoute(String name, Map<?, ?> args);
}
